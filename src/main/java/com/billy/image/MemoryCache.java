/*
 * A second image cache, keyed by url only. displayCached either posts a cached bitmap to the
 * main-thread handler, or clears the view and runs a MemoryLoadTask. That task's file or network
 * result comes back through addEntry, which ignores urls already present. Once the list reaches
 * maxSize, a MemoryTrimTask recycles the oldest entries. The object's lock guards the entry list.
 */
package com.billy.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.billy.threadpool.ThreadPoolManager;

import java.util.Vector;

/**
 * 图片加载，显示管理器
 */

public final class MemoryCache {

	/** 基本数据对象，主要用来保存已加载图片 */
	Vector entries = null;

	/** 主线程Handler，用于显示图片 */
	Handler handler = null;

	/**
	 * With maxSize 80, adding the 80th entry schedules a MemoryTrimTask that removes the 20
	 * oldest, leaving 60.
	 */
	private final int maxSize = 80;

	private final int messageWhat = 0x100;
	// --- 请求图片时使用的宽高
	int reqWidth = 0;
	int reqHeight = 0;

	private MemoryCache() {

		entries = new Vector();
		handler = new MemoryCacheHandler(this, Looper.getMainLooper());
	}

	/**
	 * Searches newest first. Entries with a null url never match. Walks and changes of the
	 * entries hold the cache's lock, as pool threads change them.
	 */
	final synchronized BitmapEntry findEntry(String url) {
		for (int i = entries.size() - 1; i >= 0; i--) {
			BitmapEntry result = (BitmapEntry) entries.get(i);
			if (result.url != null && result.url.equals(url)) {
				return result;
			}
		}
		return null;
	}

	private static MemoryCache instance;

	public synchronized static MemoryCache getInstance() {

		if (instance == null) {
			instance = new MemoryCache();
		}
		return instance;
	}

	/**
	 * 未找到记录的情况下保存图片，达到上限时删除图片
	 */
	static void addEntry(MemoryCache cache, String url, Bitmap bitmap) {
		synchronized (cache) {
			// findEntry holds this same lock, so the check and the add form one step, and addEntry
			// never adds a second entry for a url already present.
			BitmapEntry entry = cache.findEntry(url);
			if (entry == null) {
				// 未找到记录的情况下才保存
				entry = new BitmapEntry();
				entry.bitmap = bitmap;
				entry.url = url;

				cache.entries.add(entry);

				if (cache.entries.size() >= cache.maxSize) {
					// 删除图片
					ThreadPoolManager.getInstance().execute(
							new MemoryTrimTask(cache));
				}
			}
		}
	}

	/**
	 * 显示缓存的图片
	 */
	public final synchronized void displayCached(ImageView imgView, String url) {

		BitmapEntry result = findEntry(url);

		if (result == null || result.bitmap == null
				|| result.bitmap.isRecycled()) {
			// 缓存中没有已解析过的图片，需要二次解析
			imgView.setImageBitmap(null);

			// The view was cleared first, so a reused view does not show the previous url's image
			// while this load runs.
			MemoryLoadTask task = new MemoryLoadTask(this, url, imgView);
			ThreadPoolManager.getInstance().execute(task);
		} else {
			// 缓存中包含已解析过的图片

			LoadResult newResult = new LoadResult();
			newResult.bitmap = result.bitmap;
			newResult.view = imgView;

			Message msg = Message.obtain();
			msg.what = messageWhat;

			msg.obj = newResult;

			handler.sendMessage(msg);

			// 从缓存已有的图片加载
		}
	}
}
