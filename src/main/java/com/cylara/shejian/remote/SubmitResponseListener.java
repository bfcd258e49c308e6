/*
 * Turns a MsgRangeTask reply into a single RequestManager message: 902 when the parsed code is
 * 100, otherwise -902. A null parse result also gives -902, so callers see network failures and
 * server refusals the same way.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.net.JsonParser;

import org.json.JSONObject;

final class SubmitResponseListener
		implements
		com.android.volley.Response.Listener {

	final MsgRangeTask parent;

	SubmitResponseListener(MsgRangeTask task) {
		this.parent = task;
	}

	@Override
	public final void onResponse(Object response) {

		BaseResponse result = JsonParser.parseResult((JSONObject) response);
		if (result != null && result.code == 100) {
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
