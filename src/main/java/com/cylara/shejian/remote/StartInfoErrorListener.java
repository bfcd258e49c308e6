package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.volley.VolleyError;

final class StartInfoErrorListener implements com.billy.volley.o {

	final StartInfoTask parent;

	StartInfoErrorListener(StartInfoTask task) {
		this.parent = task;
	}

	@Override
	public final void a(VolleyError volleyError) {

		String tag = parent.parent.tag;

		Message msg = Message.obtain();
		msg.what = 901;
		parent.parent.dispatchMessage(msg);

	}
}
