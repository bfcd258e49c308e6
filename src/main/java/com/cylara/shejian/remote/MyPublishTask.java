package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.base.GbkJsonRequest;
import com.cylara.shejian.entity.HomeMsgListRequest;

final class MyPublishTask implements Runnable {
	
	final UserInfoPresenter parent;
	private final int requestId;
	private final int userId;
	private final int maxId;
	
	MyPublishTask(UserInfoPresenter presenter, int id, int user, int max) {
		parent = presenter;
		requestId = id;
		userId = user;
		maxId = max;
	}

	@Override
	public final void run() {
		// The caller's userId is sent as uid, not the current user from UserManager. prepare()
		// runs before buildJson.
		HomeMsgListRequest request = new HomeMsgListRequest();
		request.seq = requestId;
		request.uid = userId;
		request.setMaxId(maxId);
		request.prepare();
		String url = "http://203.0.113.10:8080/shejian/" + "mypublish?val=" + request.buildJson().toString();
		AppGlobal.requestQueue.a(new GbkJsonRequest(url,
				new MyPublishCallback(this), new MyPublishErrorCallback(this)));
	}
}
