/*
 * Finishes a ListImageManager download when Volley responds. For types 1 and 2 the bitmap is
 * transformed. The result is posted for display if the view's tag still matches the url, then
 * cached. The original bitmap is saved to the file cache, and it is recycled when a transformed
 * copy replaced it.
 */
package com.billy.image;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

import com.billy.cache.ImageFileCache;
import com.android.volley.Response.Listener;

final class LoadSuccessListener implements Listener {

	final ImageLoadTask task;
	private final int type;
	private final ImageView view;
	private final String url, tag;

	LoadSuccessListener(ImageLoadTask task, int type, ImageView view,
			String url, String tag) {
		this.task = task;
		this.type = type;
		this.view = view;
		this.url = url;
		this.tag = tag;
	}

	@Override
	public final void onResponse(Object response) {

		Bitmap bitmap = (Bitmap) response;

		Message msg = Message.obtain();
		msg.what = 0x100;
		
		// 是否需要回收原图的标志，在保存之后会回收
		boolean shouldRecycle = false;

		// 按图片类型处理图片，原图保持不变
		Bitmap shown;
		if (type == 2) {
			shown = ImageTransformer.transform(bitmap, 2);
			shouldRecycle = true;
		} else if (type == 1) {
			shown = ImageTransformer.transform(bitmap, 1);
			shouldRecycle = true;
		} else {
			shown = bitmap;
		}

		LoadResult result = new LoadResult();
		result.bitmap = shown;
		result.view = view;
		result.url = url;
		result.tag = tag;
		result.type = type;

		if (view.getTag() != null
				&& view.getTag().toString().equals(url)) {
			// view必须是同一个
			msg.obj = result;
			task.manager.handler.sendMessage(msg);
		}

		ListImageManager.addToCache(task.manager, result);
		
		// 保存原图
		ImageFileCache.saveBitmap(bitmap, url);

		// 回收原图
		if (shouldRecycle) {
			// Recycling waits until saveBitmap has written the original, because recycling first
			// would leave nothing valid to compress.
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}

	}
}
