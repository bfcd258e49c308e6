/*
 * Header callback for the user info screen; the back button only finishes the activity.
 */
package com.cylara.shejian.activity;

import com.cylara.shejian.component.ActionCallback;

final class UserInfoBackListener extends ActionCallback {
	final UserInfoActivity activity;

	UserInfoBackListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBackClick() {
		activity.finish();
	}
}
