package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppConfig;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.base.GbkJsonRequest;
import com.cylara.shejian.entity.LookUserRequest;
import com.cylara.shejian.net.UrlCodec;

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
		// lookUserId is the requested user; userId is the current user taken from UserManager.
		LookUserRequest request = new LookUserRequest();
		request.lookUserId = userId;
		request.seq = requestId;
		request.userId = UserManager.getInstance().getUserId();
		// The request JSON, URL-encoded, is the val parameter.
		String url = AppConfig.SERVER + "shejian/" + "userinfo?val=" + UrlCodec.encode(request.toJson().toString());
		AppGlobal.requestQueue.add(new GbkJsonRequest(url,
				new FetchUserInfoCallback(this), new FetchUserInfoErrorCallback(this)));
	}
}
