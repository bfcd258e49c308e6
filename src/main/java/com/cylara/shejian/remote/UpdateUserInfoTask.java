/*
 * Runs on the thread pool to queue a profile update request on the shared Volley queue. The new
 * avatar, nickname, sex and sign are fixed when the presenter creates the task.
 */
package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.base.GbkJsonRequest;
import com.cylara.shejian.net.UrlBuilder;

final class UpdateUserInfoTask implements Runnable {
	
	final UserInfoPresenter parent;
	private final int requestId;
	
	private final String avatar;
	private final String nickName;
	private final int sex;
	private final String sign;
	
	UpdateUserInfoTask(UserInfoPresenter presenter, int id, String avatar, String nickName, int sex, String sign) {
		parent = presenter;
		requestId = id;
		this.avatar = avatar;
		this.nickName = nickName;
		this.sex = sex;
		this.sign = sign;
	}

	@Override
	public final void run() {
		// All four values and the request id are encoded into the URL by UrlBuilder.
		GbkJsonRequest request = new GbkJsonRequest(
				UrlBuilder.buildUpdateUserInfoUrl(requestId, avatar, nickName, sex, sign), 
				new UpdateUserInfoCallback(this), new UpdateUserInfoErrorCallback(this));
		AppGlobal.requestQueue.add(request);
	}
}
