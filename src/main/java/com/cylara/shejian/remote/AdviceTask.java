/*
 * Runnable that sends user feedback to the server. It puts the text, the type and the current user
 * id into an entity, writes that entity's JSON into a URL query, and queues a GBK JSON request
 * whose listeners show the success or failure notice.
 */
package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppConfig;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.AdviceEntity;
import com.cylara.shejian.net.Codec;
import com.cylara.shejian.net.Crypto;
import com.cylara.shejian.net.UrlCodec;
import com.cylara.shejian.base.GbkJsonRequest;

final class AdviceTask implements Runnable {

	final RequestManager parent;

	private final String content;

	private final int type;

	AdviceTask(RequestManager rm, int type, String content) {
		parent = rm;

		this.type = type;
		this.content = content;
	}

	@Override
	public final void run() {
		AdviceEntity entity = new AdviceEntity();
		// Content is encoded first and then encrypted, so reading it back means decrypting before
		// decoding.
		entity.content = Crypto.encrypt(Codec.encode(content));
		entity.seq = type;
		entity.userId = UserManager.getInstance().getUserId();
		// The whole JSON goes in the val parameter, URL-encoded so quotes and braces survive in
		// the query.
		String url = AppConfig.SERVER + "app/" + "advice?val=" + UrlCodec.encode(entity.toJson().toString());
		AppGlobal.requestQueue.add(new GbkJsonRequest(url,
				new AdviceResponseListener(this),
				new AdviceErrorListener(this)));
	}
}
