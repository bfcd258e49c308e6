/*
 * Handles a failed comment request from CommentTask by showing the shared failure notice, whatever
 * the error.
 */
package com.cylara.shejian.remote;

import com.android.volley.VolleyError;

final class CommentErrorListener implements com.android.volley.Response.ErrorListener {

	final CommentTask parent;

	CommentErrorListener(CommentTask task) {
		this.parent = task;
	}

	@Override
	public final void onErrorResponse(VolleyError volleyError) {

		SendNotifier.getInstance().showFailure();

	}
}
