/*
 * Turns any network failure of a login request into what -207, dispatched through the task's
 * UserManager; the same code covers unknown replies.
 */
package com.cylara.shejian.remote;

import android.os.Message;

import com.android.volley.VolleyError;

final class LoginErrorListener implements com.android.volley.Response.ErrorListener {
    final LoginTask task;

    LoginErrorListener(LoginTask loginTask) {
        this.task = loginTask;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Message msg = Message.obtain();
        msg.what = -207;
        this.task.parent.dispatchMessage(msg);
    }
}
