package com.cylara.shejian.activity;

import android.os.Message;

import com.billy.dbv2.ChannelMsgCache;
import com.billy.dbv2.entity.ChannelCacheEntity;
import com.cylara.shejian.remote.CacheManager;

import java.util.List;

final class ChannelLoadRunnable implements Runnable {
	
	final ChannelActivity activity;

	ChannelLoadRunnable(ChannelActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		final ChannelMsgCache cache = new ChannelMsgCache();
		final List<ChannelCacheEntity> itemList = cache.queryAll();

		// A non-empty cache is posted as 16. An empty cache calls CacheManager.requestChannelList instead,
		// and no message is sent.
		if (itemList != null && itemList.size() > 0) {
			Message message = Message.obtain();
			message.what = 16;
			message.obj = itemList;
			activity.refreshHandler.sendMessage(message);
		} else {
			CacheManager.getInstance().requestChannelList();
		}
	}
}
