/*
 * Wraps ImageFileCache.saveBitmap in a Runnable, so MemoryLoadListener can run the file write on
 * the thread pool after posting the image for display.
 */
package com.billy.image;

import android.graphics.Bitmap;

import com.billy.cache.ImageFileCache;

final class CacheSaveTask implements Runnable {

	private final Bitmap bitmap;
	private final String url;
	final MemoryLoadListener listener;

	CacheSaveTask(MemoryLoadListener listener, Bitmap bitmap, String url) {
		this.listener = listener;
		this.bitmap = bitmap;
		this.url = url;
	}

	@Override
	public final void run() {
		ImageFileCache.saveBitmap(bitmap, url);
	}

}
