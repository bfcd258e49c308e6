package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.volley.VolleyError;

final class UpdateContentErrorListener implements com.billy.volley.o {

	final UpdateContentTask parent;

	UpdateContentErrorListener(UpdateContentTask task) {
		this.parent = task;
	}

	@Override
	public final void a(VolleyError volleyError) {

		String tag = parent.parent.tag;

		Message errorMsg = Message.obtain();
		errorMsg.what = -256;
		errorMsg.arg1 = 3;
		parent.parent.handler.sendMessage(errorMsg);

	}
}
