package com.cylara.shejian.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cylara.shejian.entity.ContactInfo;

final class SettingHandler extends Handler {
	
	final SettingActivity activity;

	SettingHandler(SettingActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		final int statusCode = msg.what;
		// Any message, even an unknown code, closes the update-check loading dialog.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		switch (statusCode) {
		case 900:
			// 900 means a newer version exists. msg.obj must be a non-null ContactInfo carrying
			// its version, upgrade tips and download URL.
			final ContactInfo contactInfo = (ContactInfo) msg.obj;
			final String desc = contactInfo.upgradeTips;
			final String url = contactInfo.version;
			final String icon = contactInfo.downloadUrl;
			activity.showUpgradeDialog(url, desc, icon);
			break;
		case -900:
			// 当前已经是最新版本
			activity.showCustomToast("您已经是最新的版本...", false);
			break;
		case 901:
			// 错误
			activity.showCustomToast("检查更新出错...", false);
			break;
		default:
			break;
		}
	}

}
