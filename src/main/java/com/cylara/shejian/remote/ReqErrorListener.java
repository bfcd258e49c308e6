/*
 * Sends message -256 through the source dispatcher of a ContentFetchTask when its request fails.
 * The channel list listeners use the same value for failure.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

final class ReqErrorListener implements ErrorListener {
    final ContentFetchTask task;
    ReqErrorListener(ContentFetchTask task) {
        this.task = task;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Message msg = Message.obtain();
        msg.what = -256;
        task.source.dispatchMessage(msg);
    }
}
