/*
 * Header callback for the NewUserGuid screen; the back button only finishes the activity.
 */
package com.cylara.shejian.activity;

import com.cylara.shejian.component.ActionCallback;

final class NewUserGuidBackListener extends ActionCallback {
	final NewUserGuid activity;

	NewUserGuidBackListener(NewUserGuid activity) {
		this.activity = activity;
	}

	@Override
	public final void onBackClick() {
		activity.finish();
	}
}
