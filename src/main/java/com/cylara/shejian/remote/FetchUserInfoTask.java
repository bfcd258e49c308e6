package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.base.GbkJsonRequest;
import com.cylara.shejian.entity.LookUserRequest;

final class FetchUserInfoTask implements Runnable {
	
	final UserInfoPresenter parent;
	private final int requestId;
	private final int userId;
	
	FetchUserInfoTask(UserInfoPresenter presenter, int id, int user) {
		parent = presenter;
		requestId = id;
		userId = user;
	}

	@Override
	public final void run() {
		// targetUid is the requested user; uid is the current user taken from UserManager.
		LookUserRequest request = new LookUserRequest();
		request.targetUid = userId;
		request.seq = requestId;
		request.uid = UserManager.getInstance().getUserId();
		// The request JSON is appended as the val parameter as it is.
		String url = "http://203.0.113.10:8080/shejian/" + "userinfo?val=" + request.toJson().toString();
		AppGlobal.requestQueue.a(new GbkJsonRequest(url,
				new FetchUserInfoCallback(this), new FetchUserInfoErrorCallback(this)));
	}
}
