/*
 * Header callback for the settings screen; the back button just finishes the activity.
 */
package com.cylara.shejian.activity;

import com.cylara.shejian.component.ActionCallback;

final class SettingBackListener extends ActionCallback {
	final SettingActivity activity;

	SettingBackListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBackClick() {
		activity.finish();
	}
}
