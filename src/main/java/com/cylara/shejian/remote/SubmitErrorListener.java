/*
 * Reports a failed MsgRangeTask request by dispatching -902 through its requestManager, the same
 * code SubmitResponseListener sends for a non-100 reply.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.android.volley.VolleyError;

final class SubmitErrorListener implements com.android.volley.Response.ErrorListener {

	final MsgRangeTask parent;

	SubmitErrorListener(MsgRangeTask task) {
		this.parent = task;
	}

	@Override
	public final void onErrorResponse(VolleyError volleyError) {

		Message msg = Message.obtain();
		msg.what = -902;
		parent.requestManager.dispatchMessage(msg);

	}
}
