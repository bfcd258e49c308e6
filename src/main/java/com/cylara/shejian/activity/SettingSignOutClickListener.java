/*
 * Click handler for the settings sign-out entry; it calls Navigator.startInputWithType with the
 * settings activity.
 */
package com.cylara.shejian.activity;

import android.view.View;

import com.cylara.shejian.net.Navigator;

final class SettingSignOutClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingSignOutClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Navigator.startInputWithType(activity);
	}
}
