package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.base.GbkJsonRequest;
import com.cylara.shejian.net.UrlBuilder;

final class UpdateUserInfoTask implements Runnable {
	
	final UserInfoPresenter parent;
	private final int requestId;
	
	private final String nickName;
	private final String sign;
	private final int sex;
	private final String city;
	
	UpdateUserInfoTask(UserInfoPresenter presenter, int id, String nickNm, String sig, int sx, String ct) {
		parent = presenter;
		requestId = id;
		nickName = nickNm;
		sign = sig;
		sex = sx;
		city = ct;
	}

	@Override
	public final void run() {
		// Runs on the pool thread. All fields, together with the request id, go into the URL built
		// by UrlBuilder.
		GbkJsonRequest request = new GbkJsonRequest(
				UrlBuilder.buildUpdateUserInfoUrl(requestId, nickName, sign, sex, city), 
				new UpdateUserInfoCallback(this), new UpdateUserInfoErrorCallback(this));
		AppGlobal.requestQueue.add(request);
	}
}
