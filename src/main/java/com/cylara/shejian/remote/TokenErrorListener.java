package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.volley.VolleyError;

final class TokenErrorListener implements com.billy.volley.o {

	final TokenTask parent;

	TokenErrorListener(TokenTask task) {
		this.parent = task;
	}

	@Override
	public final void a(VolleyError volleyError) {

		String tag = parent.parent.tag;

		Message retryMsg = Message.obtain();
		retryMsg.what = -256;
		retryMsg.arg1 = 1;
		parent.parent.handler.sendMessage(retryMsg);
	}
}
