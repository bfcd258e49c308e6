/*
 * Builds and queues the login request on a pool thread. The user name, password and sequence id go
 * into a LoginRequest, which is serialized to JSON and URL-encoded into the val parameter of the
 * login path. The request is queued with listeners that report to UserManager.
 */
package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppConfig;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.LoginRequest;
import com.cylara.shejian.net.UrlCodec;
import com.cylara.shejian.base.GbkJsonRequest;

final class LoginTask implements Runnable {
	private static final String url = AppConfig.SERVER + "shejian/";
	
	final UserManager parent;
	private final String password;
	private final String userName;
	private final int requestId;
	LoginTask(UserManager um, int requestId, String userName, String password) {
		this.parent = um;
		this.requestId = requestId;
		this.userName = userName;
		this.password = password;
	}
	
	@Override
	public final void run() {
		LoginRequest params = new LoginRequest();
		// The userName argument fills the request's email field.
		params.email = userName;
		params.pwd = password;
		params.seq = requestId;
		String targetUrl = url + "login?val=" + UrlCodec.encode(params.toJson().toString());
        GbkJsonRequest request = new GbkJsonRequest(
        		targetUrl,
        		new LoginSuccessListener(this),
        		new LoginErrorListener(this));
        AppGlobal.requestQueue.add(request);
	}
}
