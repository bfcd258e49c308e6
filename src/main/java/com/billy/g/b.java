package com.billy.g;

import android.os.Build;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.app.AppInfo;

/**
 * Device and app descriptors that AppGlobal.buildSignature joins into the client's signature.
 */
public final class b {

	/** Device model. */
	public static String a() {
		return Build.MODEL;
	}

	/** Android release. */
	public static String b() {
		return Build.VERSION.RELEASE;
	}

	/** Android API level. */
	public static String c() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/** Device maker. */
	public static String d() {
		return Build.MANUFACTURER;
	}

	/** App package name. */
	public static String e() {
		return AppGlobal.getAppContext().getPackageName();
	}

	/** App version name. */
	public static String f() {
		return AppInfo.getVersion();
	}

	/** Device brand. */
	public static String g() {
		return Build.BRAND;
	}

	/** Device name. */
	public static String h() {
		return Build.DEVICE;
	}
}
