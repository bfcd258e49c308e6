/*
 * Maps the registration status to a message for UserManager. Code 100 becomes 204 with the parsed
 * user, which is also stored as currentUser and saved through UserInfoPrefs. Code 200 becomes
 * -2040, and anything else becomes -204. Every branch carries the status seq in arg1.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.prefs.UserInfoPrefs;
import com.android.volley.Response.Listener;
import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.entity.RspUserEntity;
import com.cylara.shejian.net.JsonParser;

import org.json.JSONObject;

final class RegisterSuccessListener implements Listener {
	final RegisterTask task;
	RegisterSuccessListener(RegisterTask ut) {
		this.task = ut;
	}
	@Override
	public final void onResponse(Object response) {
		final JSONObject jo = (JSONObject) response;

		final BaseResponse status = JsonParser.parseResult(jo);
		// A null status yields code 0 and seq 0, so it takes the -204 branch with arg1 set to 0.
		final int code = status != null ? status.code : 0;
		final int actCode = status != null ? status.seq : 0;
		
		final Message msg = Message.obtain();
		msg.arg1 = actCode;
		if (code == 100) {
		    msg.what = 204;	//注册成功
			
			//解析数据
			RspUserEntity loginInfo = JsonParser.parseUserInfo(jo);
			msg.obj = loginInfo;
			task.parent.currentUser = loginInfo;
			UserInfoPrefs.saveUser(loginInfo);
		} else if (code == 200) {
		    msg.what = -2040;
		} else {
		    msg.what = -204;
			//失败
		}
		task.parent.dispatchMessage(msg);
	}

}
