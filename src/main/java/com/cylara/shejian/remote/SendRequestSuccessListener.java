package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.volley.p;
import com.cylara.shejian.entity.ImageSize;
import com.cylara.shejian.net.JsonParser;

import org.json.JSONObject;

final class SendRequestSuccessListener implements p{
	final SendRequestTask task;
	SendRequestSuccessListener(SendRequestTask task) {
		this.task = task;
	}
	@Override
	public final void a(Object response) {
		final JSONObject data = (JSONObject) response;
		
		ImageSize result = JsonParser.parseResult(data);
		
		if (result != null && result.width == 100) {
			//result成功
			Message msg = Message.obtain();
			msg.what = 700;
			task.parent.dispatchMessage(msg);
		}
	}
}
