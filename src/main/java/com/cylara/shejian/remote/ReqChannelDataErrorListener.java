package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.volley.VolleyError;
import com.billy.volley.o;

final class ReqChannelDataErrorListener implements o {
    final ReqChannelDataTask task;
    ReqChannelDataErrorListener(ReqChannelDataTask task) {
        this.task = task;
    }

    @Override
    public final void a(VolleyError error) {
        Message msg = Message.obtain();
        msg.what = -258;
        task.parent.dispatchMessage(msg);
    }
}
