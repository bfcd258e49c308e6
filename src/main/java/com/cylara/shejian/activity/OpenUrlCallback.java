/*
 * Upgrade-dialog listener that opens the stored URL in a browser from MainActivity when the user
 * confirms.
 */
package com.cylara.shejian.activity;

import com.billy.dialog.UpgradeListener;
import com.cylara.shejian.net.Navigator;

final class OpenUrlCallback extends UpgradeListener {
	private final String url;
	final MainActivity activity;
	
	OpenUrlCallback(MainActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public final void onConfirm() {
		Navigator.startBrowser(this.activity, url);
	}
}
