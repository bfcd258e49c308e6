/*
 * Handles the profile update response. On code 100 with a parsable user it stores the user on the
 * presenter, dispatches 600, saves it to prefs and clears UserManager's user. Code 201, any other
 * code, a null result or a missing user dispatch -600.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.prefs.UserInfoPrefs;
import com.android.volley.Response.Listener;
import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.entity.RspUserEntity;
import com.cylara.shejian.net.JsonParser;

import org.json.JSONObject;

final class UpdateUserInfoCallback implements Listener {
	
	final UpdateUserInfoTask task;
	
	UpdateUserInfoCallback(UpdateUserInfoTask updateUserInfoTask) {
		task = updateUserInfoTask;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject json = (JSONObject)response;
		BaseResponse baseEntity = JsonParser.parseResult(json);
		if (baseEntity != null && (baseEntity.code == 100)) {
			RspUserEntity userInfo = JsonParser.parseUserInfo(json);
			if (userInfo != null) {
				task.parent.userInfo = userInfo;
				Message msg = Message.obtain();
				msg.what = 600;
				msg.obj = userInfo;
				task.parent.dispatchMessage(msg);
				
				UserInfoPrefs.saveUser(userInfo);
				// Unlike the fetch path, the update path also clears UserManager's user, and does
				// so after the prefs write.
				UserManager.getInstance().clearUser();
			} else {
				Message msg = Message.obtain();
				msg.what = -600;
				task.parent.dispatchMessage(msg);
			}
		} else if (baseEntity != null && (baseEntity.code == 201)) {
			Message msg = Message.obtain();
			msg.what = -600;
			task.parent.dispatchMessage(msg);
		} else {
			Message msg = Message.obtain();
			msg.what = -600;
			task.parent.dispatchMessage(msg);
		}
	}
}
