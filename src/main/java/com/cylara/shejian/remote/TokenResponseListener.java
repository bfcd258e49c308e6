/*
 * On code 100, stores the reply's tips text as the ImageUploader token and sends 256 so
 * UploadHandler starts the upload. Any other reply sends -256 with arg1 left at 0.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.net.JsonParser;

import org.json.JSONObject;

final class TokenResponseListener implements com.android.volley.Response.Listener {

	final TokenTask parent;

	TokenResponseListener(TokenTask task) {
		this.parent = task;
	}

	@Override
	public final void onResponse(Object response) {

		BaseResponse result = JsonParser.parseResult((JSONObject) response);
		if (result != null && result.code == 100) {
			String token = result.tips;

			// The token must be set before 256 is sent, because the handler reads owner.token when
			// it handles that message.
			parent.parent.token = token;

			Message token_ack = Message.obtain();
			token_ack.what = 256;
			parent.parent.handler.sendMessage(token_ack);

		} else {
			parent.parent.handler.sendMessage(Message
					.obtain(parent.parent.handler, -256));
		}
	}
}
