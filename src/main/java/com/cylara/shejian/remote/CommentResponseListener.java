/*
 * Success callback for CommentTask's request: any response shows the shared success notice, and
 * its body is not parsed.
 */
package com.cylara.shejian.remote;

final class CommentResponseListener implements com.android.volley.Response.Listener {

	final CommentTask parent;

	CommentResponseListener(CommentTask task) {
		this.parent = task;
	}

	@Override
	public final void onResponse(Object response) {

		SendNotifier.getInstance().showSuccess();

	}
}
