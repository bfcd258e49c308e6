/*
 * Requests channel data newer than what is cached. On a pool thread it reads the selected channel
 * from ChannelPrefs and asks ChannelDataCache for the highest stored message id of that type. It
 * builds the URL from the sequence id, that start id and the channel, then queues it with
 * listeners answering to CacheManager.
 */
package com.cylara.shejian.remote;

import com.billy.prefs.ChannelPrefs;
import com.billy.dbv2.ChannelDataCache;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.net.UrlBuilder;
import com.cylara.shejian.base.GbkJsonRequest;

final class ReqChannelDataTask implements Runnable {
    final CacheManager parent;
    private final int requestId;
    ReqChannelDataTask(CacheManager parent, int requestId) {
        this.parent = parent;
        this.requestId = requestId;
    }
    
    @Override
    public final void run() {
        //取出上次有的最大消息id
        ChannelDataCache dbHandler = new ChannelDataCache();
        int selectId = ChannelPrefs.getSelectId();
        int startId = dbHandler.queryMaxMsgIdByType(selectId);

        String targetUrl = UrlBuilder.buildChannelDataUrl(requestId, startId, selectId);
        GbkJsonRequest jsonRequest = new GbkJsonRequest(targetUrl,
                        new ReqChannelDataSuccessListener(this),
                        new ReqChannelDataErrorListener(this));
        AppGlobal.requestQueue.add(jsonRequest);
    }
}
