/*
 * Click handler for the settings screen's about entry; it opens the about page through Navigator.
 */
package com.cylara.shejian.activity;

import android.view.View;

import com.cylara.shejian.net.Navigator;

final class SettingAboutClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingAboutClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Navigator.startAbout(activity);
	}
}
