/*
 * Parses a password-recovery reply and dispatches the result through the task's UserManager. Code
 * 100 yields what 209 with the reply's tips as obj. A parse failure or any other code yields -209,
 * the same code the error listener sends, so callers see a single failure code.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.net.JsonParser;

import org.json.JSONObject;

final class FindPwdSuccessListener implements com.android.volley.Response.Listener {
    final FindPwdTask task;

    FindPwdSuccessListener(FindPwdTask findPwdTask) {
        this.task = findPwdTask;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        Message msg;
        BaseResponse entity = JsonParser.parseResult(json);
        if (entity != null) {
            if (entity.code == 100) {
                msg = Message.obtain();
                msg.what = 209;
                msg.obj = entity.tips;
                this.task.parent.dispatchMessage(msg);
                return;
            }
            msg = Message.obtain();
            msg.what = -209;
            this.task.parent.dispatchMessage(msg);
            return;
        }
        msg = Message.obtain();
        msg.what = -209;
        this.task.parent.dispatchMessage(msg);
    }
}
