/*
 * On any Volley error, dispatches -600 through the presenter, the same code used for a bad or
 * empty response.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

final class FetchUserInfoErrorCallback implements ErrorListener {
	
	final FetchUserInfoTask task;
	
	FetchUserInfoErrorCallback(FetchUserInfoTask fetchUserInfoTask) {
		task = fetchUserInfoTask;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Message msgObj = Message.obtain();
		msgObj.what = -600;
		task.parent.dispatchMessage(msgObj);
	}
}
