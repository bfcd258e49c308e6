/*
 * Asks SysMsgCache for the page that queryPage returns for the anchor entity's msgId and posts it
 * as loadMoreWhat, where SysMsgHandler appends it or marks the list as having no more.
 */
package com.cylara.shejian.activity;

import android.os.Message;

import com.billy.dbv2.SysMsgCache;
import com.billy.dbv2.entity.SysMsgEntity;

import java.util.List;

final class SysMsgLoadMoreRunnable implements Runnable {
	
	final SysMsgLoadMoreListener listener;
	private final SysMsgEntity item;

	SysMsgLoadMoreRunnable(SysMsgLoadMoreListener listener, SysMsgEntity item) {
		this.listener = listener;
		this.item = item;
	}

	@Override
	public final void run() {
		final SysMsgCache dbCache = new SysMsgCache();
		final List<SysMsgEntity> itemList = dbCache
				.queryPage(item.msgId);
		final Message msg = Message.obtain();
		msg.what = SysMsgActivity.loadMoreWhat;
		msg.obj = itemList;
		listener.activity.handler.sendMessage(msg);
	}
}
