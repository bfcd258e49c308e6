/*
 * Reports a failed timeline request by dispatching what -100 through the MsgManager; the success
 * listener uses the same code for unusable replies.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.android.volley.VolleyError;

final class HomeMsgErrorListener implements com.android.volley.Response.ErrorListener {
    final HomeMsgTask task;

    HomeMsgErrorListener(HomeMsgTask homeMsgTask) {
        this.task = homeMsgTask;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Message msg = Message.obtain();
        msg.what = -100;
        this.task.manager.dispatchMessage(msg);
    }
}
