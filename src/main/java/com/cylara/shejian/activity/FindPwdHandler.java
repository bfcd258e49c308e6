/*
 * Applies the send result on the given looper. Code 209 is success and -209 is failure; both
 * cancel the progress dialog if one exists and show a toast, with the second argument marking
 * success or failure. Any other code is ignored.
 */
package com.cylara.shejian.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class FindPwdHandler extends Handler {
    final FindPwdActivity activity;

    FindPwdHandler(FindPwdActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 209:
                if (activity.progressDialog != null) activity.progressDialog.cancel();
                activity.showCustomToast("发送成功!", true);
                break;
            case -209:
                if (activity.progressDialog != null) activity.progressDialog.cancel();
                activity.showCustomToast("发送失败!", false);
                break;
            default:
                break;
        }
    }
}
