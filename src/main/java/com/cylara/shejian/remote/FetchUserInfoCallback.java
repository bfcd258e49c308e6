/*
 * Handles the user info response of a FetchUserInfoTask. On code 100 with a parsable user it
 * stores the user on the presenter, dispatches 600 with it and saves it to prefs. A null result,
 * another code or a missing user all dispatch -600 with no payload.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.prefs.UserInfoPrefs;
import com.android.volley.Response.Listener;
import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.entity.RspUserEntity;
import com.cylara.shejian.net.JsonParser;

import org.json.JSONObject;

final class FetchUserInfoCallback implements Listener {
	
	final FetchUserInfoTask task;
	
	FetchUserInfoCallback(FetchUserInfoTask fetchUserInfoTask) {
		task = fetchUserInfoTask;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject json = (JSONObject)response;
		BaseResponse baseEntity = JsonParser.parseResult(json);
		if (baseEntity != null && (baseEntity.code == 100)) {
			RspUserEntity userInfo = JsonParser.parseUserInfo(json);
			if (userInfo != null) {
				// As on the update path, presenter.userInfo is set before 600 is dispatched, so
				// listeners reading that field see the new user.
				task.parent.userInfo = userInfo;
				Message msgObj = Message.obtain();
				msgObj.what = 600;
				msgObj.obj = userInfo;
				task.parent.dispatchMessage(msgObj);
				// Prefs are written after the dispatch, from the presenter field that now holds
				// the same object.
				UserInfoPrefs.saveUser(task.parent.userInfo);
			} else {
				Message msgObj = Message.obtain();
				msgObj.what = -600;
				task.parent.dispatchMessage(msgObj);
			}
		} else {
			Message msgObj = Message.obtain();
			msgObj.what = -600;
			task.parent.dispatchMessage(msgObj);
		}
	}
}
