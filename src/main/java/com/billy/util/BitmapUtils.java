package com.billy.util;

import android.graphics.Bitmap;
import android.webkit.URLUtil;

/**
 * Bitmap helpers for picked photos and for image URLs.
 */
public final class BitmapUtils {

	/** Longest side, in pixels, of a compressed bitmap. */
	private static final int MAX_SIDE = 480;

	/**
	 * Returns a new bitmap scaled down so that its longest side is at most MAX_SIDE (a smaller
	 * one is copied as it is). The source is left untouched, so callers may recycle it. Null
	 * gives null.
	 */
	public static Bitmap compressBitmap(Bitmap src) {
		if (src == null || src.isRecycled()) {
			return null;
		}
		int width = src.getWidth();
		int height = src.getHeight();
		int longest = Math.max(width, height);
		if (longest <= MAX_SIDE) {
			return src.copy(Bitmap.Config.ARGB_8888, false);
		}
		float ratio = (float) MAX_SIDE / longest;
		int w = Math.max(1, Math.round(width * ratio));
		int h = Math.max(1, Math.round(height * ratio));
		return Bitmap.createScaledBitmap(src, w, h, true);
	}

	/**
	 * True for an http or https URL, the only kind the image loaders fetch.
	 */
	public static boolean isValidUrl(String url) {
		return URLUtil.isNetworkUrl(url);
	}
}
