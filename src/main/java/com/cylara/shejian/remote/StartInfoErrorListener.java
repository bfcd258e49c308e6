/*
 * When the start-info request fails, dispatches message 901 with no payload through the
 * RequestManager that created the StartInfoTask, reached via parent.parent.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.android.volley.VolleyError;

final class StartInfoErrorListener implements com.android.volley.Response.ErrorListener {

	final StartInfoTask parent;

	StartInfoErrorListener(StartInfoTask task) {
		this.parent = task;
	}

	@Override
	public final void onErrorResponse(VolleyError volleyError) {

		Message msg = Message.obtain();
		msg.what = 901;
		parent.parent.dispatchMessage(msg);

	}
}
