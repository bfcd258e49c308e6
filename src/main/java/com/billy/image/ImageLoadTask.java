/*
 * Loads one image for ListImageManager. On a file-cache hit, the bitmap is transformed by type,
 * posted to the manager's main-thread handler if the view still carries this url as its tag, and
 * added through addToCache. On a miss, a Volley request is queued whose LoadSuccessListener
 * repeats those steps for the downloaded bitmap.
 */
package com.billy.image;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

import com.billy.cache.CacheDirs;
import com.billy.cache.ImageFileCache;
import com.android.volley.toolbox.ImageRequest;
import com.cylara.shejian.app.AppGlobal;

/**
 * Runs on a pool thread. It tries the file cache first, otherwise builds an ImageRequest whose
 * listeners finish the work.
 */
final class ImageLoadTask implements Runnable {

	ImageLoadTask(ListImageManager manager, String url, int type,
			ImageView view, String tag) {
		this.manager = manager;
		this.url = url;
		this.type = type;
		this.view = view;
		this.tag = tag;
	}

	final ListImageManager manager;

	private final String url;
	private final int type;
	private final ImageView view;
	private final String tag;

	@Override
	public final void run() {

		CacheDirs.isStorageMounted();
		// 当前url的图片在本地是否有缓存,是则无需从网络上下载
		Bitmap local = ImageFileCache.loadBitmap(url);
		if (local != null) {
			// 按图片类型处理图片
			if (type == 2) {
				local = ImageTransformer.transform(local, 2);
			} else if (type == 1) {
				local = ImageTransformer.transform(local, 1);
			}

			LoadResult result = new LoadResult();
			result.url = url;
			result.view = view;
			result.bitmap = local;
			result.tag = tag;
			result.type = type;

			// load set the view's tag to its url, so a view since rebound to another url is
			// skipped here. The entry is still cached either way.
			if (view.getTag() != null
					&& view.getTag().toString().equals(url)) {
				// view必须是同一个
				Message msg = Message.obtain();
				msg.what = 0x100;
				msg.obj = result;
				manager.handler.sendMessage(msg);
			}

			ListImageManager.addToCache(manager, result);
		} else {

			ImageRequest loader = new ImageRequest(
					url, new LoadSuccessListener(this, type, view,
					url, tag), manager.reqWidth,
					manager.reqHeight, Bitmap.Config.RGB_565,
					new LoadErrorListener(this));

			// Volley's own cache is off, because LoadSuccessListener saves the original to
			// ImageFileCache instead.
			loader.setShouldCache(false);

			AppGlobal.requestQueue.add(loader);
		}
	}

}
