/*
 * Applies the login result on the given looper. Success (206) sets RESULT_OK and finishes the
 * screen. The codes -208, -207 and -206 each show their own toast and set RESULT_CANCELED, leaving
 * the screen open.
 */
package com.cylara.shejian.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        // Every message, including unhandled codes, first closes the progress dialog and drops
        // its reference.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.clearProgressDialog();
        }

        switch (what) {
            case 206:
                activity.showCustomToast("登录成功", true);
                // The result is set before finish so that it reaches the activity that started
                // this one.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            case -208:
                activity.showCustomToast("账号不存在", false);
                activity.setResult(Activity.RESULT_CANCELED);
                break;
            case -207:
                activity.showCustomToast("登录失败", false);
                activity.setResult(Activity.RESULT_CANCELED);
                break;
            case -206:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.showCustomToast("密码错误", false);
                break;
            default:
                break;
        }
    }
}
