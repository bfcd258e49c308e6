/*
 * Maps any Volley error for the update request to -600, the same code as a rejected or unparsable
 * update response.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

final class UpdateUserInfoErrorCallback implements ErrorListener {
	
	final UpdateUserInfoTask task;
	
	UpdateUserInfoErrorCallback(UpdateUserInfoTask updateUserInfoTask) {
		task = updateUserInfoTask;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Message msgObj = Message.obtain();
		msgObj.what = -600;
		task.parent.dispatchMessage(msgObj);
	}
}
