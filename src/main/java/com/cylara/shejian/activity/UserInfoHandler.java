package com.cylara.shejian.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cylara.shejian.entity.RspUserEntity;

final class UserInfoHandler extends Handler {

	final UserInfoActivity activity;

	UserInfoHandler(UserInfoActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		final int what = msg.what;
		// 256 carries the locally stored user and 600 the fetched one; both update the screen.
		if (what != 600 && what != 256) {
			return;
		}

		final RspUserEntity user = (RspUserEntity) msg.obj;
		UserInfoActivity.showUserInfo(activity, user);
		// homePage only takes the first user it receives; later messages do not replace it. A
		// null user (none stored yet) is not taken.
		if (activity.homePage.getUser() == null && user != null) {
			activity.homePage.setUser(user);
			activity.homePage.refresh();
		}
	}
}
