/*
 * Starts an update check from settings by showing a loading dialog and calling
 * RequestManager.requestStartInfo.
 */
package com.cylara.shejian.activity;

import android.view.View;

import com.billy.dialog.LoadingDialog;
import com.cylara.shejian.R;
import com.cylara.shejian.remote.RequestManager;

final class SettingCheckUpdateClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingCheckUpdateClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// An earlier dialog is dismissed before it is replaced, so repeated taps do not stack
		// dialogs.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		activity.loadingDialog = new LoadingDialog(activity, R.style.MyDialog);
		activity.loadingDialog.show();
		RequestManager.getInstance().requestStartInfo();
	}
}
