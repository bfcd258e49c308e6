/*
 * A network failure on the content update sends -256 with arg1 3 to ImageUploader's handler, the
 * same message UpdateContentResponseListener sends for a non-100 reply.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.android.volley.VolleyError;

final class UpdateContentErrorListener implements com.android.volley.Response.ErrorListener {

	final UpdateContentTask parent;

	UpdateContentErrorListener(UpdateContentTask task) {
		this.parent = task;
	}

	@Override
	public final void onErrorResponse(VolleyError volleyError) {

		Message errorMsg = Message.obtain();
		errorMsg.what = -256;
		errorMsg.arg1 = 3;
		parent.parent.handler.sendMessage(errorMsg);

	}
}
