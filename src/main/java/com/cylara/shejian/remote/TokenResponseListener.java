package com.cylara.shejian.remote;

import android.os.Message;

import com.cylara.shejian.entity.ImageSize;
import com.cylara.shejian.net.JsonParser;

import org.json.JSONObject;

final class TokenResponseListener implements com.billy.volley.p {

	final TokenTask parent;

	TokenResponseListener(TokenTask task) {
		this.parent = task;
	}

	@Override
	public final void a(Object response) {

		ImageSize result = JsonParser.parseResult((JSONObject) response);
		if (result != null && result.width == 100) {
			String token = result.thumbPath;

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
