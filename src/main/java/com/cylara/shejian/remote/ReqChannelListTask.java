/*
 * Fetches channel list entries newer than the cache. On a pool thread it takes the highest message
 * id in ChannelMsgCache and builds the channel URL from it and the sequence id. It then queues the
 * request with listeners that answer to CacheManager.
 */
package com.cylara.shejian.remote;

import com.billy.dbv2.ChannelMsgCache;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.net.UrlBuilder;
import com.cylara.shejian.base.GbkJsonRequest;

final class ReqChannelListTask implements Runnable {
    final CacheManager parent;
    private final int requestId;
    ReqChannelListTask(CacheManager parent, int requestId) {
        this.parent = parent;
        this.requestId = requestId;
    }
    
    @Override
    public final void run() {
        //取出上次有的最大消息id
        ChannelMsgCache dbHandler = new ChannelMsgCache();
        int maxId = dbHandler.queryMaxMsgId();

        String targetUrl = UrlBuilder.buildChannelUrl(requestId, maxId);
        GbkJsonRequest jsonRequest = new GbkJsonRequest(targetUrl,
                        new ReqChannelListSuccessListener(this),
                        new ReqChannelListErrorListener(this));
        AppGlobal.requestQueue.add(jsonRequest);
    }
}
