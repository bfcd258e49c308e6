package com.billy.g;

import android.os.Build;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.app.AppInfo;

/**
 * Device and app descriptors that AppGlobal.buildSignature joins into the client's signature.
 */
public final class ClientInfo {

	/** Device model. */
	public static String getModel() {
		return Build.MODEL;
	}

	/** Android release. */
	public static String getRelease() {
		return Build.VERSION.RELEASE;
	}

	/** Android API level. */
	public static String getSdkLevel() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/** Device maker. */
	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	/** App package name. */
	public static String getPackageName() {
		return AppGlobal.getAppContext().getPackageName();
	}

	/** App version name. */
	public static String getVersionName() {
		return AppInfo.getVersion();
	}

	/** Device brand. */
	public static String getBrand() {
		return Build.BRAND;
	}

	/** Device name. */
	public static String getDevice() {
		return Build.DEVICE;
	}
}
