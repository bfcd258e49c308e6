/*
 * Turns a failed channel data request into message -258 for CacheManager. This is the same value
 * the success listener sends when the status is neither 100 nor 102.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

final class ReqChannelDataErrorListener implements ErrorListener {
    final ReqChannelDataTask task;
    ReqChannelDataErrorListener(ReqChannelDataTask task) {
        this.task = task;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Message msg = Message.obtain();
        msg.what = -258;
        task.parent.dispatchMessage(msg);
    }
}
