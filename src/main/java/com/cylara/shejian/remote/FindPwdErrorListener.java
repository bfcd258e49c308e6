package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.volley.VolleyError;

final class FindPwdErrorListener implements com.billy.volley.o {
    final FindPwdTask task;

    FindPwdErrorListener(FindPwdTask findPwdTask) {
        this.task = findPwdTask;
    }

    @Override
    public final void a(VolleyError volleyError) {
        String str = this.task.parent.tag;
        Message msg = Message.obtain();
        msg.what = -209;
        this.task.parent.dispatchMessage(msg);
    }
}
