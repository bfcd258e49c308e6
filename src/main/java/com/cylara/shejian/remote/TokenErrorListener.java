/*
 * When the token request fails, sends -256 with arg1 1 to ImageUploader's handler, which then
 * shows the failure notice and dispatches -301.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.android.volley.VolleyError;

final class TokenErrorListener implements com.android.volley.Response.ErrorListener {

	final TokenTask parent;

	TokenErrorListener(TokenTask task) {
		this.parent = task;
	}

	@Override
	public final void onErrorResponse(VolleyError volleyError) {

		Message retryMsg = Message.obtain();
		retryMsg.what = -256;
		retryMsg.arg1 = 1;
		parent.parent.handler.sendMessage(retryMsg);
	}
}
