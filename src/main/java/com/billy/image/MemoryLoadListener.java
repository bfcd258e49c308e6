/*
 * Handles a successful MemoryLoadTask download. It posts the bitmap to the cache's main-thread
 * handler and stores it with addEntry. It then schedules a CacheSaveTask, so the file write runs
 * on the pool rather than on the response thread. No tag check is made before posting.
 */
package com.billy.image;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

import com.billy.threadpool.ThreadPoolManager;
import com.android.volley.Response.Listener;

final class MemoryLoadListener implements Listener {

	final MemoryLoadTask task;
	private final ImageView view;
	private final String url;

	MemoryLoadListener(MemoryLoadTask task, ImageView view, String url) {
		this.task = task;
		this.view = view;
		this.url = url;
	}

	@Override
	public final void onResponse(Object response) {

		Bitmap serverBitmap = (Bitmap) response;
		Message msg = Message.obtain();
		msg.what = 0x100;

		LoadResult result = new LoadResult();
		result.bitmap = serverBitmap;
		result.view = view;

		msg.obj = result;

		MemoryCache cache = task.cache;
		cache.handler.sendMessage(msg);

		// 保存
		MemoryCache.addEntry(cache, url, serverBitmap);

		// 保存文件到本地，在线程中执行
		ThreadPoolManager.getInstance().execute(
				new CacheSaveTask(this, serverBitmap, url));

	}

}
