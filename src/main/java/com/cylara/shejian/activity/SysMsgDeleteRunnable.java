/*
 * Marks the clicked system message as read in SysMsgCache, keyed by its id; the listener field is
 * not read here.
 */
package com.cylara.shejian.activity;

import com.billy.dbv2.SysMsgCache;
import com.billy.dbv2.entity.SysMsgEntity;

final class SysMsgDeleteRunnable implements Runnable {
	
	final SysMsgItemClickListener listener;
	private final SysMsgEntity item;

	SysMsgDeleteRunnable(SysMsgItemClickListener listener, SysMsgEntity item) {
		this.listener = listener;
		this.item = item;
	}

	@Override
	public final void run() {
		final SysMsgCache cache = new SysMsgCache();
		cache.markRead(item.id);
	}
}
