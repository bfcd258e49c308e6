/*
 * Ignores failures of the user detail update; no message reaches PublishManager, so only success
 * is ever reported.
 */
package com.cylara.shejian.remote;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

final class SendRequestErrorListener implements ErrorListener {
	final SendRequestTask task;
	SendRequestErrorListener(SendRequestTask task) {
		this.task = task;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		//失败不处理
	}
}
