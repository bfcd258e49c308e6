/*
 * Shows remote images in ImageViews, with an in-memory list of LoadResult entries keyed by url and
 * type. The public entry points validate the url and call load, which either posts a cached bitmap
 * to the main-thread handler or shows the placeholder for avatars and runs an ImageLoadTask on the
 * pool. Loaders store results through addToCache, which moves a repeat to the tail. Reaching
 * cacheLimit schedules a RecycleTask that recycles the oldest entries. The manager's lock guards
 * the list across UI and pool threads.
 */
package com.billy.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.billy.threadpool.ThreadPoolManager;
import com.billy.util.BitmapUtils;
import com.cylara.shejian.R;
import com.cylara.shejian.app.AppGlobal;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * PicListView的图片加载，显示管理器
 */

public final class ListImageManager {

	/** 本管理器的名字 */
	private final String managerName = "PicListViewManager";
	/** 基本数据对象，主要用来保存已加载图片 */
	Vector cache = null;
	/** 设置缓存的图片个数，达到此限制即释放掉25个（可修改） */
	private final int cacheLimit = 100;
	/** 主线程Handler，用于显示图片 */
	Handler handler = null;

	/** 默认头像图片 */
	private static Bitmap defaultBitmap;
	
	/**
	 * Must equal the case ManagerHandler handles, because the loaders post 0x100 literally.
	 */
	private final int messageWhat = 0x100;

	// --- 请求图片时使用的宽高
	int reqWidth;
	/**
	 * reqWidth and reqHeight are passed to Volley's ImageRequest as the maximum size, and Volley
	 * treats 0 as no limit for that side.
	 */
	int reqHeight;

	private Set loadingUrls;

	private ListImageManager() {
		loadingUrls = new HashSet();
		cache = new Vector();
		handler = new ManagerHandler(this, Looper.getMainLooper());
		// defaultBitmap is static, so load and displayCached decode it again whenever it has been
		// recycled.
		defaultBitmap = createDefaultBitmap();
	}

	/**
	 * Searches from the tail, where addToCache keeps the most recently added or touched entry.
	 * Walks and changes of the cache hold the manager's lock, as pool threads change it.
	 */
	private synchronized LoadResult findEntry(String url, int type) {
		for (int i = cache.size() - 1; i >= 0; i--) {
			LoadResult result = (LoadResult) cache.get(i);
			// A lookup with type -1 matches only entries stored with -1, so an avatar (type 2) and
			// a plain load of the same url are cached separately.
			if (result != null && result.url.equals(url) && result.type == type) {
				return result;
			}
		}
		return null;
	}

	private static ListImageManager instance = null;

	/**
	 * Created lazily on the first call. The constructor decodes the placeholder, so
	 * AppGlobal.appContext must already be set.
	 */
	public static ListImageManager getInstance() {

		if (instance == null) {
			instance = new ListImageManager();
		}
		return instance;
	}

	/**
	 * 通用的图片显示请求。
	 */
	private synchronized void load(ImageView view, String url, String tag,
								   int type) {

		LoadResult result = findEntry(url, type);
		// The tag is set before any async work, so ImageLoadTask and LoadSuccessListener can
		// compare it with their url and skip a view that has since been rebound.
		view.setTag(url);

		if (result == null || result.bitmap == null
				|| result.bitmap.isRecycled()) {

			// 缓存中没有已解析过的图片，需要二次解析
			if (type == 2 && (defaultBitmap == null || defaultBitmap.isRecycled())) {
				defaultBitmap = createDefaultBitmap();
			}
			// A reused row shows the placeholder, not the previous avatar, until the load ends.
			if (type == 2) {
				view.setImageBitmap(defaultBitmap);
			}

			ImageLoadTask task = new ImageLoadTask(this, url, type, view, tag);
			ThreadPoolManager.getInstance().execute(task);

		} else {
			LoadResult newResult = new LoadResult();
			newResult.view = view;
			newResult.bitmap = result.bitmap;
			newResult.url = url;

			Message msg = Message.obtain();
			msg.what = messageWhat;

			result.view = view;
			msg.obj = newResult;

			handler.sendMessage(msg);

			// 从缓存已有的图片加载
		}
	}

	/**
	 * 根据type与url查询缓存中是否已有该结果，存在则移到末尾，不存在则添加；
	 * 达到上限时释放图片
	 */
	static void addToCache(ListImageManager manager, LoadResult result) {
		// Example: with entries A, B, C and a result matching A by url and type, the list becomes
		// B, C, A, and the passed result object is not stored.
		boolean contains = false;
		synchronized (manager) {
			for (int i = 0; i < manager.cache.size(); i++) {
				LoadResult el = (LoadResult) manager.cache.get(i);
				if (el.type == result.type && el.url.equals(result.url)) {
					// 将之移到末尾
					manager.cache.remove(i);
					manager.cache.add(el);
					contains = true;
					break;
				}
			}

			if (!contains) {
				// 未保存链接
				manager.cache.add(result);
			}
		}

		// With cacheLimit 100, reaching 100 entries schedules a RecycleTask that removes the 25
		// oldest, leaving 75.
		if (manager.cache.size() >= manager.cacheLimit) {
			// 释放图片
			ThreadPoolManager.getInstance().execute(new RecycleTask(manager));
		}
	}

    private static Bitmap createDefaultBitmap(){
        return BitmapFactory.decodeResource(AppGlobal.appContext.getResources(),
                R.drawable.bg_avatar);
    }
	
	/**
	 * 查询缓存中的bitmap
	 */
	public final Bitmap getBitmap(String url) {
		// Only entries stored with type -1 are found, so avatar entries are not returned here.
		LoadResult result = findEntry(url, -1);
		if (result != null) {
			return result.bitmap;
		} else {
			return null;
		}
	}
	
	/**
	 * 只显示已经加载完成的图片
	 */
	public final synchronized void displayCached(ImageView view, String url) {

		// Looks only for avatar entries (type 2) and never starts a load. A miss shows the
		// placeholder.
		LoadResult result = findEntry(url, 2);
		if (result == null || result.bitmap == null
				|| result.bitmap.isRecycled()) {
			if (defaultBitmap == null || defaultBitmap.isRecycled()) {
				defaultBitmap = createDefaultBitmap();
			}
			view.setImageBitmap(defaultBitmap);
		} else {
			Message msg = Message.obtain();
			LoadResult newResult = new LoadResult();
			newResult.view = view;
			newResult.bitmap = result.bitmap;
			msg.what = messageWhat;
			msg.obj = newResult;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 通用图片加载请求
	 */
	public final synchronized void loadInto(ImageView view, String url,
											String tag) {

		if (BitmapUtils.isValidUrl(url)) {
			load(view, url, tag, -1);
		}
	}
	
	/**
	 * 显示指定图片（当内存缓存中有的情况下，否则总是显示为null）
	 */
	public final synchronized void displayIfCached(ImageView view, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}

		LoadResult result = findEntry(url, -1);
		if (result == null || result.bitmap == null) {
			// A miss clears the view and starts no load. A recycled bitmap is still posted, and
			// ManagerHandler skips it.
			view.setImageBitmap(null);
		} else {
			Message msg = Message.obtain();

			LoadResult newResult = new LoadResult();
			newResult.view = view;
			newResult.bitmap = result.bitmap;

			msg.what = messageWhat;
			msg.obj = newResult;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 显示头像
	 */
	public final synchronized void loadAvatar(ImageView view, String url) {

		if (BitmapUtils.isValidUrl(url)) {
			load(view, url, null, 2);
		}
	}

	/**
	 * 加载一张图片
	 */
	public final synchronized void loadImage(ImageView view, final String url) {

		if (BitmapUtils.isValidUrl(url)) {
			load(view, url, null, -1);
		}
	}

}
