/*
 * Runs on the thread pool to fill the channel page for the group selected in ChannelPrefs. If the
 * group has cached rows, it posts them to the page handler as a full replacement; if not, it asks
 * CacheManager for fresh data. It then posts the group name as the title.
 */
package com.cylara.shejian.component;

import android.os.Message;

import com.billy.prefs.ChannelPrefs;
import com.billy.dbv2.ChannelDataCache;
import com.billy.dbv2.entity.ChannelDataEntity;
import com.cylara.shejian.remote.CacheManager;

import java.util.List;

final class ChannelLoadTask implements Runnable {
	
	final ChannelPageItemView channelPage;
	
	ChannelLoadTask(ChannelPageItemView channelPageItemView) {
		this.channelPage = channelPageItemView;
	}

    @Override
    public void run() {
        // 首先判断本地是否有缓存
        int gid = ChannelPrefs.getSelectId();
        ChannelDataCache cache = new ChannelDataCache();
        List list = cache.queryAllByType(gid);
        // A null or empty query result falls through to a request for fresh data, so the first
        // load of a group with no cache still asks for data.
        if (list != null && list.size() > 0) {
            List respList = ChannelDataEntity.toRspEntities(list);
            Message msg = Message.obtain();
            msg.what = 2150;
            msg.obj = respList;
            channelPage.handler.sendMessage(msg);
        } else {
            // 首次加载最新数据
            CacheManager.getInstance().requestChannelData();
        }

        // 设置标题
        String groupName = ChannelPrefs.getSelectName();
        // Sent in both branches; the handler ignores an empty name.
        Message msg2 = Message.obtain();
        msg2.what = 2151;
        msg2.obj = groupName;
        channelPage.handler.sendMessage(msg2);
    }
}
