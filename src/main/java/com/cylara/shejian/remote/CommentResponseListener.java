package com.cylara.shejian.remote;

final class CommentResponseListener implements com.billy.volley.p {

	final CommentTask parent;

	CommentResponseListener(CommentTask task) {
		this.parent = task;
	}

	@Override
	public final void a(Object response) {

		String tag = parent.parent.tag;

		SendNotifier.getInstance().showSuccess();

	}
}
