/*
 * Turns any Volley failure of a comment-list request into a message with what set to -501,
 * dispatched through the owning task's CommentManager.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

final class CommentListErrorListener implements ErrorListener {
	final CommentListTask task;
	CommentListErrorListener(CommentListTask task) {
		this.task = task;
	}
	@Override
	public final void onErrorResponse(VolleyError error) {
		Message msg = Message.obtain();
		msg.what = -501;
		task.parent.dispatchMessage(msg);
	}

}
