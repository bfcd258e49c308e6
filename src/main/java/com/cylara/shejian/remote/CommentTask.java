/*
 * Runnable that posts a comment on a message. It builds a CommentEntity from the encrypted text,
 * the target message id and the current user id, puts its URL-encoded JSON in the comment_msg
 * query, and queues the request, with the comment listeners reporting the outcome through
 * SendNotifier.
 */
package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppConfig;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.CommentEntity;
import com.cylara.shejian.net.Codec;
import com.cylara.shejian.net.Crypto;
import com.cylara.shejian.net.UrlCodec;
import com.cylara.shejian.base.GbkJsonRequest;

final class CommentTask implements Runnable {

	final RequestManager parent;
	
	private final int msgId;

	private final String content;

	private final int sourceType;

	CommentTask(RequestManager rm, int sourceType, int msgId, String content) {
		parent = rm;

		this.sourceType = sourceType;
		this.msgId = msgId;
		this.content = content;
	}

	@Override
	public final void run() {
		CommentEntity entity = new CommentEntity();
		// Same encode-then-encrypt order as advice content.
		entity.content = Crypto.encrypt(Codec.encode(content));
		entity.msgId = msgId;
		// The user id is read when run() executes, not when the task is built.
		entity.userId = UserManager.getInstance().getUserId();
		String url = AppConfig.SERVER + "app/" + "comment_msg?val=" + UrlCodec.encode(entity.toJson().toString());
		AppGlobal.requestQueue.add(new GbkJsonRequest(url,
				new CommentResponseListener(this), new CommentErrorListener(
						this)));
	}
}
