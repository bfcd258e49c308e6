/*
 * Builds and queues a registration request on a pool thread. The nickname, email, sequence id and
 * the password passed through Crypto.encrypt fill a RegisterRequest. Its JSON is URL-encoded into
 * the val parameter of the register path, and results return to UserManager through the register
 * listeners.
 */
package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppConfig;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.RegisterRequest;
import com.cylara.shejian.net.Crypto;
import com.cylara.shejian.net.UrlCodec;
import com.cylara.shejian.base.GbkJsonRequest;

final class RegisterTask implements Runnable {
	private static final String url = AppConfig.SERVER + "shejian/";
	
	final UserManager parent;
	private final String email;
	private final String userName;
	private final String password;
	private final int requestId;
	/**
	 * The argument order here is userName, email, password, while UserManager.register takes
	 * userName, password, email and reorders them when it builds this task.
	 */
	RegisterTask(UserManager um, int requestId, String userName, String email, String password) {
		this.parent = um;
		this.requestId = requestId;
		this.userName = userName;
		this.email = email;
		this.password = password;
	}
	
	@Override
	public final void run() {
		RegisterRequest params = new RegisterRequest();
		params.nickName = userName;
		params.pwd = Crypto.encrypt(password);
		params.email = email;
		params.seq = requestId;
		String targetUrl = url + "register?val=" + UrlCodec.encode(params.toJson().toString());
        GbkJsonRequest request = new GbkJsonRequest(
        		targetUrl,
        		new RegisterSuccessListener(this),
        		new RegisterErrorListener(this));
        AppGlobal.requestQueue.add(request);
	}
}
