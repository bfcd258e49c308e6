/*
 * Process-wide entry point for comment lists. The first getInstance call creates the single
 * instance. Each requestCommentList call draws a fresh sequence id, runs a CommentListTask on the
 * thread pool and returns that id at once, so callers can match later messages.
 */
package com.cylara.shejian.remote;

import com.billy.threadpool.ThreadPoolManager;
import com.cylara.shejian.app.RequestIdGenerator;
import com.cylara.shejian.base.MessageDispatcher;

public final class CommentManager extends MessageDispatcher {
	private static CommentManager instance;

	public static CommentManager getInstance() {
		if (instance == null) {
			instance = new CommentManager();
		}
		return instance;
	}

	private CommentManager() {
	}

	
	
	/**
	 * 获取评论列表
	 */
	public final int requestCommentList(int targetId, int commentType) {
		int seqId = RequestIdGenerator.nextId();
		ThreadPoolManager.getInstance().execute(new CommentListTask(this, seqId, commentType, targetId));
		return seqId;
	}
	
	
	
}
