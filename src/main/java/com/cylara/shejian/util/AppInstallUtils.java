/*
 * Checks whether given packages are installed by asking the PackageManager of the app-wide context
 * for their PackageInfo, and trims share text. AppGlobal.appContext must be set before any check
 * runs.
 */
package com.cylara.shejian.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cylara.shejian.app.AppGlobal;

public final class AppInstallUtils {

	private static final boolean isAppInstalled(String packageName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = AppGlobal.appContext.getPackageManager()
					.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// A NameNotFoundException leaves packageInfo null, so a missing package returns false
		// rather than throwing.
		return packageInfo != null;
	}

	public static final boolean isQqInstalled() {
		return isAppInstalled("com.tencent.mobileqq");
	}

	public static final boolean isQzoneInstalled() {
		return isAppInstalled("com.qzone");
	}

	public static final boolean isWeChatInstalled() {
		return isAppInstalled("com.tencent.mm");
	}

	/**
	 * Limits the share text to 40 characters; empty input gives "".
	 */
	public static final String truncateText(String text) {
		String str = "";
		if (!TextUtils.isEmpty(text)) {
			// substring counts UTF-16 units, so a 50-character text keeps its first 40, and a
			// 40-character text is returned whole.
			if (text.length() > 40)
				text = text.substring(0, 40);
			str = text;
		}
		return str;
	}
}
