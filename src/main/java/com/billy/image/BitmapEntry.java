/*
 * One MemoryCache slot: a decoded Bitmap and the url it came from.
 */
package com.billy.image;

import android.graphics.Bitmap;

public final class BitmapEntry {
	public Bitmap bitmap;
	public String url;
}
