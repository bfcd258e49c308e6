/*
 * Reports any network or server failure of registration as message -204 through UserManager. This
 * is the same value RegisterSuccessListener uses for an unrecognized status code.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

final class RegisterErrorListener implements ErrorListener {
	final RegisterTask task;
	RegisterErrorListener(RegisterTask ut) {
		this.task = ut;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Message msg = Message.obtain();
		msg.what = -204;
		task.parent.dispatchMessage(msg);
	}

}
