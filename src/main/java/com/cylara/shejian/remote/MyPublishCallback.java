/*
 * Turns the mypublish response into presenter messages. Code 100 dispatches 601 with the parsed
 * message list, code 102 dispatches 602 with no payload, and a null result or any other code
 * dispatches -601.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.android.volley.Response.Listener;
import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.net.JsonParser;

import java.util.List;

import org.json.JSONObject;

final class MyPublishCallback implements Listener {

	final MyPublishTask task;
	
	MyPublishCallback(MyPublishTask myPublishTask) {
		task = myPublishTask;
	}
	
	@Override
	public final void onResponse(Object response) {
		JSONObject json = (JSONObject)response;
		BaseResponse baseEntity = JsonParser.parseResult(json);
		if (baseEntity != null && (baseEntity.code == 100)) {
			// 601 is dispatched with whatever the parser returns, so listeners must handle an
			// empty list themselves.
			List list = JsonParser.parseMsgList(json);
			Message msgObj = Message.obtain();
			msgObj.what = 601;
			msgObj.obj = list;
			task.parent.dispatchMessage(msgObj);
		} else if (baseEntity != null && (baseEntity.code == 102)) {
			Message msgObj = Message.obtain();
			msgObj.what = 602;
			task.parent.dispatchMessage(msgObj);
		} else {
			Message msgObj = Message.obtain();
			msgObj.what = -601;
			task.parent.dispatchMessage(msgObj);
		}
	}

}
