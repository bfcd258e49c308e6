/*
 * Upgrade dialog listener for the settings screen: confirming opens the stored URL in a browser
 * through Navigator.
 */
package com.cylara.shejian.activity;

import com.billy.dialog.UpgradeListener;
import com.cylara.shejian.net.Navigator;

final class DialogUrlTask extends UpgradeListener {
	final SettingActivity activity;
	
	private final String url;

	DialogUrlTask(SettingActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onConfirm() {
		Navigator.startBrowser(activity, url);
	}

}
