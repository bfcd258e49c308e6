/*
 * Runs on a pool thread to build and queue one comment-list GET. It packs the comment type, target
 * id and sequence id into a ChannelMsgRequest, serializes it to JSON and URL-encodes it into the
 * val parameter. It then adds the request to the shared Volley queue, with listeners that report
 * back through parent.
 */
package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppConfig;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.ChannelMsgRequest;
import com.cylara.shejian.net.UrlCodec;
import com.cylara.shejian.base.GbkJsonRequest;

final class CommentListTask implements Runnable {
	private static final String url = AppConfig.SERVER + "shejian/";
	
	/**
	 * Package-visible so both listeners can reach the manager that dispatches their results.
	 */
	final CommentManager parent;
	private final int commentType;
	private final int targetId;
	private final int requestId;
	CommentListTask(CommentManager cm, int requestId, int commentType, int targetId) {
		this.parent = cm;
		this.requestId = requestId;
		this.commentType = commentType;
		this.targetId = targetId;
	}
	@Override
	public final void run() {
		ChannelMsgRequest params = new ChannelMsgRequest();
		params.id = commentType;
		params.len = 5;
		params.msgId = targetId;
		params.seq = requestId;
		String targetUrl = url + "comment_msg_list?val=" + UrlCodec.encode(params.toJson().toString());
		
		GbkJsonRequest request = new GbkJsonRequest(
				targetUrl,
				new CommentListSuccessListener(this),
				new CommentListErrorListener(this));
        AppGlobal.requestQueue.add(request);
	}
}
