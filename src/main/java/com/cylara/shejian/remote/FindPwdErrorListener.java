/*
 * Reports any network failure of a password-recovery request by dispatching what -209 through the
 * task's UserManager; the VolleyError details are dropped.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.android.volley.VolleyError;

final class FindPwdErrorListener implements com.android.volley.Response.ErrorListener {
    final FindPwdTask task;

    FindPwdErrorListener(FindPwdTask findPwdTask) {
        this.task = findPwdTask;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Message msg = Message.obtain();
        msg.what = -209;
        this.task.parent.dispatchMessage(msg);
    }
}
