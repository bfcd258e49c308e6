package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.net.UrlBuilder;
import com.cylara.shejian.base.GbkJsonRequest;

final class MsgRangeTask implements Runnable {
    final RequestManager requestManager;
    private final int requestId;
    private final int start;
    private final int end;

    MsgRangeTask(RequestManager requestManager, int requestId, int start, int end) {
        this.requestManager = requestManager;
        this.requestId = requestId;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void run() {
        AppGlobal.requestQueue.add(new GbkJsonRequest(UrlBuilder.buildLikeMsgUrl(this.requestId, this.start, this.end), new SubmitResponseListener(this), new SubmitErrorListener(this)));
    }
}
