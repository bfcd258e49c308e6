/*
 * Handler on the given looper for the profile detail editor: message 700 closes the loading
 * indicator, reports RESULT_OK and finishes, and other codes are ignored.
 */
package com.cylara.shejian.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MyInfoEditDetailHandler extends Handler {
	final MyInfoEditDetailActivity activity;

	MyInfoEditDetailHandler(MyInfoEditDetailActivity activity,
			Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 700:
			activity.dismissLoading();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;

		default:
			break;
		}
	}
}
