package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.volley.VolleyError;

final class SubmitErrorListener implements com.billy.volley.o {

	final MsgRangeTask parent;

	SubmitErrorListener(MsgRangeTask task) {
		this.parent = task;
	}

	@Override
	public final void a(VolleyError volleyError) {

		Message msg = Message.obtain();
		msg.what = -902;
		parent.requestManager.dispatchMessage(msg);

	}
}
