package com.cylara.shejian.remote;

import android.os.Message;

import com.billy.volley.VolleyError;
import com.billy.volley.o;

final class ReqErrorListener implements o {
    final ContentFetchTask task;
    ReqErrorListener(ContentFetchTask task) {
        this.task = task;
    }

    @Override
    public final void a(VolleyError error) {
        Message msg = Message.obtain();
        msg.what = -256;
        task.source.dispatchMessage(msg);
    }
}
