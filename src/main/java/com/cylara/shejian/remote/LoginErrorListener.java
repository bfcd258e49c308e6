package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.volley.VolleyError;

final class LoginErrorListener implements com.billy.volley.o {
    final LoginTask task;

    LoginErrorListener(LoginTask loginTask) {
        this.task = loginTask;
    }

    @Override
    public final void a(VolleyError volleyError) {
        String str = this.task.parent.tag;
        Message msg = Message.obtain();
        msg.what = -207;
        this.task.parent.dispatchMessage(msg);
    }
}
