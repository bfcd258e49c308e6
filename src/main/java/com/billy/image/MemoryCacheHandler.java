/*
 * Main-looper handler for MemoryCache. For a 0x100 message carrying a LoadResult, it sets the
 * bitmap on the view, or clears the view when the bitmap is null or recycled. Other codes and
 * objects are ignored.
 */
package com.billy.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

final class MemoryCacheHandler extends Handler {

	final MemoryCache cache;

	MemoryCacheHandler(MemoryCache cache, Looper looper) {
		super(looper);
		this.cache = cache;
	}

	@Override
	public final void handleMessage(Message msg) {
		final int type = msg.what;
		final Object object = msg.obj;
		switch (type) {
		case 0x100:
			if (object instanceof LoadResult) {
				LoadResult result = (LoadResult) object;
				Bitmap image = result.bitmap;
				ImageView imgView = result.view;

				if (image != null && !image.isRecycled()) {
					imgView.setImageBitmap(image);
				} else {
					imgView.setImageBitmap(null);
				}
			}
			break;
		default:
			break;
		}
	}

}
