package com.billy.display;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Size of the display in pixels, taken from its DisplayMetrics.
 */
public final class ScreenInfo {

	public static int width;
	public static int height;

	static {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
	}
}
