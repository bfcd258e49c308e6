/*
 * Holding the ListImageManager lock, recycles and removes up to 25 entries from the head of its
 * cache, which are the least recently added or moved, then requests a GC.
 */
package com.billy.image;

/**
 * ListImageManager 回收图片的runnable
 * 
 */
final class RecycleTask implements Runnable {

	final ListImageManager manager;

	RecycleTask(ListImageManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {

		// 回收一定数量的bitmap的内存
		synchronized (manager) {
			for (int i = 0; i < 25; i++) {
				// 从缓存中删除
				if (!manager.cache.isEmpty()) {

					// 这里删除list中的缓存，可能存在问题：list的bitmap已经释放，但data中还存在bitmap的数据
					// 暂时没想到好办法
					LoadResult result = (LoadResult) manager.cache.get(0);

					// 释放图片
					if (result != null && result.bitmap != null
							&& !result.bitmap.isRecycled()) {
						result.bitmap.recycle();
						result.bitmap = null;
					}
					// Entries are removed even when their bitmap was null or already recycled, so
					// each run shrinks the list by min(25, size).
					manager.cache.remove(0);
				}
			}
		}
		System.gc(); // 多回收一下内存 提高回收效率
	}

}
