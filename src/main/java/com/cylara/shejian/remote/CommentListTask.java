package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.ChannelMsgRequest;
import com.cylara.shejian.base.GbkJsonRequest;

final class CommentListTask implements Runnable {
	private static final String url = "http://203.0.113.10:8080/shejian/";
	
	final CommentManager parent;
	private final int commentType;
	private final int targetId;
	private final int userId;
	CommentListTask(CommentManager cm, int userId, int commentType, int targetId) {
		this.parent = cm;
		this.userId = userId;
		this.commentType = commentType;
		this.targetId = targetId;
	}
	@Override
	public final void run() {
		ChannelMsgRequest params = new ChannelMsgRequest();
		params.commentType = commentType;
		params.size = 5;
		params.targetId = targetId;
		params.seq = userId;
		String targetUrl = url + "comment_msg_list?val=" + params.toJson().toString();
		
		GbkJsonRequest request = new GbkJsonRequest(
				targetUrl,
				new CommentListSuccessListener(this),
				new CommentListErrorListener(this));
        AppGlobal.requestQueue.a(request);
	}
}
