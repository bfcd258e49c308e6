/*
 * Sends a like-state change for one message. The URL is built from the request id, message id and
 * state, and the reply goes to SubmitResponseListener or SubmitErrorListener, both of which
 * receive this task.
 */
package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.net.UrlBuilder;
import com.cylara.shejian.base.GbkJsonRequest;

final class MsgRangeTask implements Runnable {
    final RequestManager requestManager;
    private final int requestId;
    private final int msgId;
    private final int state;

    MsgRangeTask(RequestManager requestManager, int requestId, int msgId, int state) {
        this.requestManager = requestManager;
        this.requestId = requestId;
        this.msgId = msgId;
        this.state = state;
    }

    @Override
    public final void run() {
        AppGlobal.requestQueue.add(new GbkJsonRequest(UrlBuilder.buildLikeMsgUrl(this.requestId, this.msgId, this.state), new SubmitResponseListener(this), new SubmitErrorListener(this)));
    }
}
