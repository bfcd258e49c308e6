/*
 * Swallows Volley errors for the user info request; no message is dispatched, so callers hear only
 * of success.
 */
package com.cylara.shejian.remote;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

final class GetUserInfoErrorListener implements ErrorListener {
	final GetUserInfoTask task;
	GetUserInfoErrorListener(GetUserInfoTask task) {
		this.task = task;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		//失败不处理
	}
}
