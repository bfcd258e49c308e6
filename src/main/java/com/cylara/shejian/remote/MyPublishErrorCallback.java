/*
 * Maps any Volley error for the mypublish request to -601, so listeners see a transport failure
 * and a failed response code alike.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

final class MyPublishErrorCallback implements ErrorListener {

	final MyPublishTask task;
	
	MyPublishErrorCallback(MyPublishTask myPublishTask) {
		task = myPublishTask;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		Message msgObj = Message.obtain();
		msgObj.what = -601;
		task.parent.dispatchMessage(msgObj);
	}

}
