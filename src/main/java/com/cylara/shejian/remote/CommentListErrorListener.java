package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.volley.VolleyError;
import com.billy.volley.o;

final class CommentListErrorListener implements o {
	final CommentListTask task;
	CommentListErrorListener(CommentListTask task) {
		this.task = task;
	}
	@Override
	public final void a(VolleyError error) {
		Message msg = Message.obtain();
		msg.what = -501;
		task.parent.dispatchMessage(msg);
	}

}
