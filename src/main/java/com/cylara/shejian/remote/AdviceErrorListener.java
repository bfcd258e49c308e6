/*
 * Handles a failed advice request from AdviceTask by showing the shared failure notice, whatever
 * the error.
 */
package com.cylara.shejian.remote;

import com.android.volley.VolleyError;

final class AdviceErrorListener implements com.android.volley.Response.ErrorListener {

	final AdviceTask parent;

	AdviceErrorListener(AdviceTask task) {
		this.parent = task;
	}

	@Override
	public final void onErrorResponse(VolleyError volleyError) {

		SendNotifier.getInstance().showFailure();

	}
}
