/*
 * Shows stored user data first, then asks for fresh data: it loads the user from UserInfoPrefs
 * into activity.user, sends it as message 256, and then calls fetchUserInfo for the current user
 * id.
 */
package com.cylara.shejian.activity;

import android.os.Message;

import com.billy.prefs.UserInfoPrefs;
import com.cylara.shejian.remote.UserInfoPresenter;
import com.cylara.shejian.remote.UserManager;

final class UserInfoLoadRunnable implements Runnable {
	final UserInfoActivity activity;

	UserInfoLoadRunnable(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// load local
		activity.user = UserInfoPrefs.loadUser();
		final Message message = Message.obtain();
		message.what = 256;
		message.obj = activity.user;
		activity.handler.sendMessage(message);

		// load online
		final int userId = UserManager.getInstance().getUserId();
		UserInfoPresenter.getInstance().fetchUserInfo(userId);
	}
}
