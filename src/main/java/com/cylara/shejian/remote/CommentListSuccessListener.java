/*
 * Sorts a comment-list response into three outcomes and sends each as a message through the task's
 * CommentManager. Code 100 carries the parsed list as 500. Code 102 sends 502 with no payload.
 * Anything else, including a null body or a status that fails to parse, sends -501.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.android.volley.Response.Listener;
import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.net.JsonParser;

import java.util.List;

import org.json.JSONObject;

final class CommentListSuccessListener implements Listener {
	final CommentListTask task;
	CommentListSuccessListener(CommentListTask task) {
		this.task = task;
	}

	@Override
	public final void onResponse(Object response) {
		// Volley hands the body over as Object, so the cast relies on the request producing a
		// JSONObject; a null body falls to the last else and sends -501.
		JSONObject data = (JSONObject) response;
		if (data!=null) {
			BaseResponse result = JsonParser.parseResult(data);
			if (result!=null && result.code == 100) {
				List list = JsonParser.parseCommentList(data);
				//成功获得数据
				Message msg = Message.obtain();
				msg.what = 500;
				msg.obj = list;
				task.parent.dispatchMessage(msg);
			} 
			else if (result!=null && result.code == 102) {
				Message msg = Message.obtain();
				msg.what = 502;
				task.parent.dispatchMessage(msg);
			}
			else {
				Message msg = Message.obtain();
				msg.what = -501;
				task.parent.dispatchMessage(msg);
			}
		} else {
			Message msg = Message.obtain();
			msg.what = -501;
			task.parent.dispatchMessage(msg);
		}
	}

}
