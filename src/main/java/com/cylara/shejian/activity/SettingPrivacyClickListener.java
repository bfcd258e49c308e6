/*
 * Click handler for the settings privacy entry; it opens the new-user guide screen through
 * Navigator.
 */
package com.cylara.shejian.activity;

import android.view.View;

import com.cylara.shejian.net.Navigator;

final class SettingPrivacyClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingPrivacyClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Navigator.startNewUserGuide(activity);
	}
}
