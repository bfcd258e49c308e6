/*
 * Reads a channel's detail records from the local cache, sorts them and reports to
 * ChannelDetailHandler: 1 before the query, 512 with the list only if it is non-empty, then 2.
 * Finally it asks CacheManager to request the same channel id.
 */
package com.cylara.shejian.activity;

import android.os.Message;

import com.billy.dbv2.ChannelDetailCache;
import com.cylara.shejian.remote.CacheManager;
import com.cylara.shejian.sort.RecordComparator;

import java.util.Collections;
import java.util.List;

final class ChannelDetailLoadTask implements Runnable {
    final ChannelDetailActivity activity;

    ChannelDetailLoadTask(ChannelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message preMsg = Message.obtain();
        preMsg.what = 1;
        activity.handler.sendMessage(preMsg);
        List dbList = new ChannelDetailCache().queryChannelDetail(
                activity.channelData.id);

        //排序
        Collections.sort(dbList, new RecordComparator());
        // Group starts are marked on the list in its sorted order, after the sort has run.
        RecordComparator.markGroupStarts(dbList);

        if (dbList != null && dbList.size() > 0) {
            Message msg = Message.obtain();
            msg.what = 512;
            msg.obj = dbList;
            activity.handler.sendMessage(msg);
        }
        // Loading end (2) follows the start (1) whether or not the cache held any records.
        Message postMsg = Message.obtain();
        postMsg.what = 2;
        activity.handler.sendMessage(postMsg);
        int msgId = activity.channelData.id;
        CacheManager.getInstance().requestChannelDetail(msgId);
    }
}
