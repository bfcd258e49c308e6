/*
 * Holding the MemoryCache lock, recycles and removes up to 20 entries from the head, which are the
 * oldest additions, then requests a GC. The loop stops removing once the list is empty.
 */
package com.billy.image;

final class MemoryTrimTask implements Runnable {

	final MemoryCache cache;

	MemoryTrimTask(MemoryCache cache) {
		this.cache = cache;
	}

	@Override
	public final void run() {

		// 回收一定数量的bitmap的内存
		synchronized (cache) {
			for (int i = 0; i < 20; i++) {
				// 从缓存中删除
				if (!cache.entries.isEmpty()) {
					BitmapEntry result = (BitmapEntry) cache.entries.get(0);
					if (result != null && result.bitmap != null
							&& result.bitmap.isRecycled() == false) {
						result.bitmap.recycle();
						result.bitmap = null;
					}
					cache.entries.remove(0);
				}
			}
		}
		System.gc(); // 多回收一下内存 提高回收效率
	}

}
