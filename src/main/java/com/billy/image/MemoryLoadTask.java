/*
 * Runs on the pool for one MemoryCache miss. A usable file-cache hit is posted to the main-thread
 * handler and stored with addEntry. Otherwise a Volley request is queued, and its listeners do the
 * display, caching and saving.
 */
package com.billy.image;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

import com.billy.cache.CacheDirs;
import com.billy.cache.ImageFileCache;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.Response.ErrorListener;
import com.cylara.shejian.app.AppGlobal;

/**
 * Loader for MemoryCache. It tries the file cache first, otherwise builds an ImageRequest with
 * MemoryLoadListener and MemoryErrorListener.
 */
final class MemoryLoadTask implements Runnable {

	final MemoryCache cache;

	private final String url;
	private final ImageView view;

	MemoryLoadTask(MemoryCache cache, String url, ImageView view) {
		this.cache = cache;
		this.url = url;
		this.view = view;
	}

	@Override
	public final void run() {

		CacheDirs.isStorageMounted();

		// 当前url的图片在本地是否有缓存?是则无需从网络上下载,优先看本地是否有对应文件
		Bitmap bitmap = ImageFileCache.loadBitmap(url);

		if (bitmap != null && !bitmap.isRecycled()) {

			// 从本地存储器里拿到图片
			Message msg = Message.obtain();
			msg.what = 0x100;

			LoadResult result = new LoadResult();
			result.bitmap = bitmap;
			result.view = view;

			msg.obj = result;

			cache.handler.sendMessage(msg);

			// 保存
			MemoryCache.addEntry(cache, url, bitmap);

		} else {

            MemoryLoadListener listener = new MemoryLoadListener(
                    this, view, url);
            ErrorListener errorHandler = new MemoryErrorListener(this);
            // cache.reqWidth and reqHeight start at 0, which Volley reads as no size limit.
            ImageRequest request = new ImageRequest(
                    url, listener, cache.reqWidth, cache.reqHeight,
                    Bitmap.Config.RGB_565, errorHandler);

            // Volley's cache is off, because MemoryLoadListener saves the image to ImageFileCache.
            request.setShouldCache(false);

            AppGlobal.requestQueue.add(request);
		}
	}
}
