/*
 * Sends message 700 with no payload through PublishManager when the update response has status
 * 100; other codes are dropped. GetUserInfoSuccessListener also sends 700, so subscribers can tell
 * the two apart only by msg.obj, which is null here.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.android.volley.Response.Listener;
import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.net.JsonParser;

import org.json.JSONObject;

final class SendRequestSuccessListener implements Listener {
	final SendRequestTask task;
	SendRequestSuccessListener(SendRequestTask task) {
		this.task = task;
	}
	@Override
	public final void onResponse(Object response) {
		final JSONObject data = (JSONObject) response;
		
		BaseResponse result = JsonParser.parseResult(data);
		
		if (result != null && result.code == 100) {
			//result成功
			Message msg = Message.obtain();
			msg.what = 700;
			task.parent.dispatchMessage(msg);
		}
	}
}
