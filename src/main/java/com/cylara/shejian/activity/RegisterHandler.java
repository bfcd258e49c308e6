/*
 * Reports the registration result on the thread that built this handler: any message closes the
 * loading dialog, 204 toasts success and finishes with RESULT_OK, and -204 and -2040 toast a
 * failure or an already registered account.
 */
package com.cylara.shejian.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

final class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		final int statusCode = msg.what;

		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.clearLoadingDialog();
		}
		if (statusCode == 204) {
			// 注册成功
			activity.showCustomToast("注册成功", true);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (statusCode == -204) {
			// 注册失败
			activity.showCustomToast("注册失败", false);
		} else if (statusCode == -2040) {
			// 该账号已经注册过
			activity.showCustomToast("该账号已经注册过", false);
		}
	}
}
