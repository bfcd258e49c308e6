/*
 * Loads the next page of cached channel rows on the thread pool for the selected group, keyed on
 * the smallest id the adapter holds. It posts either the page as 4096 or an empty-page signal as
 * 4097 to the page handler.
 */
package com.cylara.shejian.component;

import android.os.Message;

import com.billy.prefs.ChannelPrefs;
import com.billy.dbv2.ChannelDataCache;
import com.billy.dbv2.entity.ChannelDataEntity;

import java.util.List;

final class ChannelRefreshTask implements Runnable {

	final ChannelPageItemView channelPage;

	ChannelRefreshTask(ChannelPageItemView channelPageItemView) {
		this.channelPage = channelPageItemView;
	}

	@Override
	public void run() {
		// 首先查询本地缓存
		int gid = ChannelPrefs.getSelectId();
		int id = channelPage.channelAdapter.getMinId();
		// When getMinId returns -1 there is no id to page from, so the task falls back to a full
		// load through loadChannels.
		if (id != -1) {
			ChannelDataCache cache = new ChannelDataCache();
			List list = cache.queryPageByType(id, gid);

			// A null result counts as zero rows, so a null list and an empty list both end paging
			// with 4097.
			int count = 0;
			if (list != null) {
				count = list.size();
			}
			if (count > 0) {
				List respList = ChannelDataEntity
						.toRspEntities(list);
				Message msg = Message.obtain();
				msg.what = 4096;
				msg.obj = respList;
				channelPage.handler.sendMessage(msg);
			} else {
				Message msg = Message.obtain();
				msg.what = 4097;
				channelPage.handler.sendMessage(msg);
			}
		} else {
			// 首次加载最新数据
			channelPage.loadChannels();
		}

	}
}
