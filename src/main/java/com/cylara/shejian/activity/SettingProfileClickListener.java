/*
 * Opens profile editing from settings when UserManager holds a user, passing that user along; with
 * no user it shows a toast asking the person to log in first.
 */
package com.cylara.shejian.activity;

import android.view.View;

import com.cylara.shejian.entity.RspUserEntity;
import com.cylara.shejian.net.Navigator;
import com.cylara.shejian.remote.UserManager;

final class SettingProfileClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingProfileClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final RspUserEntity user = UserManager.getInstance()
				.getUser();
		if (user != null) {
			Navigator.startMyInfoEdit(activity, user);
		} else {
			activity.showCustomToast("亲，编辑资料需要登录", false);
		}
	}
}
