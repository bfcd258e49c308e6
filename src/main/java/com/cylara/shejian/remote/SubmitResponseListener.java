package com.cylara.shejian.remote;

import android.os.Message;

import com.cylara.shejian.entity.ImageSize;
import com.cylara.shejian.net.JsonParser;

import org.json.JSONObject;

final class SubmitResponseListener
		implements
		com.billy.volley.p {

	final MsgRangeTask parent;

	SubmitResponseListener(MsgRangeTask task) {
		this.parent = task;
	}

	@Override
	public final void a(Object response) {

		ImageSize result = JsonParser.parseResult((JSONObject) response);
		if (result != null && result.width == 100) {
			Message msg = Message.obtain();
			msg.what = 902;
			parent.requestManager.dispatchMessage(msg);
		} else {
			Message msg = Message.obtain();
			msg.what = -902;
			parent.requestManager.dispatchMessage(msg);
		}
	}
}
