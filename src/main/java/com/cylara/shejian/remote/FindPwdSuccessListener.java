package com.cylara.shejian.remote;

import android.os.Message;

import com.cylara.shejian.entity.ImageSize;
import com.cylara.shejian.net.JsonParser;

import org.json.JSONObject;

final class FindPwdSuccessListener implements com.billy.volley.p {
    final FindPwdTask task;

    FindPwdSuccessListener(FindPwdTask findPwdTask) {
        this.task = findPwdTask;
    }

    @Override
    public final void a(Object response) {
        JSONObject json = (JSONObject) response;
        String str = this.task.parent.tag;
        Message msg;
        ImageSize entity = JsonParser.parseResult(json);
        if (entity != null) {
            if (entity.width == 100) {
                msg = Message.obtain();
                msg.what = 209;
                msg.obj = entity.thumbPath;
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
