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
    private final int userId;
    private final int recType;
    TodayRecTask(DailyTipsManager tm, int userId, int recType) {
        this.parent = tm;
        this.userId = userId;
        this.recType = recType;
    }
    
    @Override
    public final void run() {
        VersionUserRequest params = new VersionUserRequest();
        params.seq = userId;
        params.version = recType;
        params.type = 1;
        String targetUrl = url + "today_rec?val=" + UrlCodec.encode(params.toJson().toString());
        GbkJsonRequest request = new GbkJsonRequest(
                targetUrl,
                new TodayRecSuccessListener(this),
                new TodayRecErrorListener(this));
        AppGlobal.requestQueue.add(request);
    }
}
