/*
 * Runnable that asks the get_token endpoint for an upload token, sending ImageUploader's request
 * id as seq. The token listeners push the result into ImageUploader's handler.
 */
package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppConfig;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.TokenEntity;
import com.cylara.shejian.net.UrlCodec;
import com.cylara.shejian.base.GbkJsonRequest;

final class TokenTask implements Runnable {

	final ImageUploader parent;

	private final int tokenType;

	TokenTask(ImageUploader uploader, int type) {
		parent = uploader;

		this.tokenType = type;
	}

	@Override
	public final void run() {
		TokenEntity entity = new TokenEntity();
		entity.key = "";
		entity.seq = tokenType;
		String url = AppConfig.SERVER + "app/" + "get_token?val=" + UrlCodec.encode(entity.toJson().toString());
		AppGlobal.requestQueue.add(new GbkJsonRequest(url,
				new TokenResponseListener(this), new TokenErrorListener(this)));
	}
}
