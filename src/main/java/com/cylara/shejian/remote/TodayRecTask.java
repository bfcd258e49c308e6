/*
 * Builds and queues the today's recommendation request on a pool thread. A VersionUserRequest
 * carries the sequence id, the client version and a type fixed at 1. It is serialized to JSON,
 * URL-encoded into the val parameter of the today_rec path and queued on the shared Volley queue,
 * with responses going to DailyTipsManager.
 */
package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppConfig;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.VersionUserRequest;
import com.cylara.shejian.net.UrlCodec;
import com.cylara.shejian.base.GbkJsonRequest;

/**
 * 今日推荐
 */
final class TodayRecTask implements Runnable {
    private static final String url = AppConfig.SERVER + "shejian/";

    final DailyTipsManager parent;
    private final int requestId;
    private final int version;
    TodayRecTask(DailyTipsManager tm, int requestId, int version) {
        this.parent = tm;
        this.requestId = requestId;
        this.version = version;
    }
    
    @Override
    public final void run() {
        VersionUserRequest params = new VersionUserRequest();
        params.seq = requestId;
        params.version = version;
        params.type = 1;
        String targetUrl = url + "today_rec?val=" + UrlCodec.encode(params.toJson().toString());
        GbkJsonRequest request = new GbkJsonRequest(
                targetUrl,
                new TodayRecSuccessListener(this),
                new TodayRecErrorListener(this));
        AppGlobal.requestQueue.add(request);
    }
}
