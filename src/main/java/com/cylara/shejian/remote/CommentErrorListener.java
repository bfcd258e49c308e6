package com.cylara.shejian.remote;

import com.billy.volley.VolleyError;

final class CommentErrorListener implements com.billy.volley.o {

	final CommentTask parent;

	CommentErrorListener(CommentTask task) {
		this.parent = task;
	}

	@Override
	public final void a(VolleyError volleyError) {

		String tag = parent.parent.tag;

		SendNotifier.getInstance().showFailure();

	}
}
