/*
 * Receives Volley failures of the daily tips request and drops them, so subscribers get no message
 * on error.
 */
package com.cylara.shejian.remote;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

final class DailyTipsErrorListener implements ErrorListener {
	final DailyTipsTask task;
	DailyTipsErrorListener(DailyTipsTask ut) {
		this.task = ut;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
	}

}
