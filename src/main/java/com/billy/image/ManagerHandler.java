/*
 * Runs on the main looper and sets each 0x100 LoadResult's bitmap on its view. A null or recycled
 * bitmap leaves the view unchanged.
 */
package com.billy.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ManagerHandler extends Handler {

	final ListImageManager manager;

	ManagerHandler(ListImageManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x100:
			LoadResult result = (LoadResult) msg.obj;
			Bitmap bitmap = result.bitmap;
			if (bitmap != null && !bitmap.isRecycled()) {
				result.view.setImageBitmap(bitmap);
			}
			break;

		default:
			break;
		}
	}

}
