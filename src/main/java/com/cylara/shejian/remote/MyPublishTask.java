/*
 * Runs on the thread pool to build a message list request for one user with the given maxId and
 * queue it on the shared Volley queue. The response goes to MyPublishCallback or
 * MyPublishErrorCallback, which reach the presenter through parent.
 */
package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppConfig;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.base.GbkJsonRequest;
import com.cylara.shejian.entity.HomeMsgListRequest;
import com.cylara.shejian.net.UrlCodec;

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
		// The caller's userId is sent as user_id, not the current user from UserManager.
		// setDefaultLength() runs before toRequestJson.
		HomeMsgListRequest request = new HomeMsgListRequest();
		// seq carries requestId, the same id UserInfoPresenter.fetchMyPublish returned to its
		// caller, so a listener can match the reply.
		request.seq = requestId;
		request.userId = userId;
		request.setMaxId(maxId);
		request.setDefaultLength();
		String url = AppConfig.SERVER + "shejian/" + "mypublish?val=" + UrlCodec.encode(request.toRequestJson().toString());
		AppGlobal.requestQueue.add(new GbkJsonRequest(url,
				new MyPublishCallback(this), new MyPublishErrorCallback(this)));
	}
}
