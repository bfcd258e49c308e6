/*
 * Checks whether one fixed package is installed, using the caller's Context. The lookup throws
 * NameNotFoundException when the package is absent, which leaves packageInfo null and returns
 * false.
 */
package com.cylara.shejian.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class QqInstallChecker {
	public static final boolean isQqInstalled(Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					"com.tencent.mobileqq", 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageInfo != null;
	}
}
