/*
 * Maps a login reply to a message for the UserManager. Code 100 sends 206 with the parsed user and
 * also stores that user as currentUser and in UserInfoPrefs. Code 300 sends -208 and code 301
 * sends -206. Any other code, or a reply that cannot be parsed, sends -207.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.prefs.UserInfoPrefs;
import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.entity.RspUserEntity;
import com.cylara.shejian.net.JsonParser;

import org.json.JSONObject;

final class LoginSuccessListener implements com.android.volley.Response.Listener {
    final LoginTask task;

    LoginSuccessListener(LoginTask loginTask) {
        this.task = loginTask;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        BaseResponse entity = JsonParser.parseResult(json);
        Message msg = Message.obtain();
        if (entity != null) {
            int code = entity.code;
            // seq is copied into arg1 only when parsing succeeded; otherwise arg1 keeps its
            // default.
            msg.arg1 = entity.seq;
            if (code == 100) {
                msg.what = 206;
                RspUserEntity user = JsonParser.parseUserInfo(json);
                msg.obj = user;
                // The user is stored before the message is dispatched, so currentUser is already
                // set when dispatchMessage runs.
                this.task.parent.currentUser = user;
                UserInfoPrefs.saveUser(this.task.parent.currentUser);
            } else if (code == 300) {
                msg.what = -208;
            } else if (code == 301) {
                msg.what = -206;
            } else {
                msg.what = -207;
            }
        } else {
            msg.what = -207;
        }
        this.task.parent.dispatchMessage(msg);
    }
}
