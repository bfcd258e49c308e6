/*
 * Reports a failed channel list request as message -256 through CacheManager. This matches the
 * value ReqChannelListSuccessListener sends for a non-100 status.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

final class ReqChannelListErrorListener implements ErrorListener {
    final ReqChannelListTask task;
    ReqChannelListErrorListener(ReqChannelListTask task) {
        this.task = task;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Message msg = Message.obtain();
        msg.what = -256;
        task.parent.dispatchMessage(msg);
    }
}
