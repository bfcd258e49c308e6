/*
 * Requests timeline messages on a pool thread. It reads the latest stored message id from
 * MsgTable, builds the URL from that id and the request id, and queues the request. Its listeners
 * report through the MsgManager.
 */
package com.cylara.shejian.remote;

import com.billy.table.MsgTable;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.net.UrlBuilder;
import com.cylara.shejian.base.GbkJsonRequest;

final class HomeMsgTask implements Runnable {
    final MsgManager manager;
    private final int requestId;

    HomeMsgTask(MsgManager msgManager, int requestId) {
        this.manager = msgManager;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        // The same id goes into both the URL and the success listener.
        int maxMsgId = MsgTable.getLatestMsgId();
        AppGlobal.requestQueue.add(new GbkJsonRequest(UrlBuilder.buildTimelineUrl(this.requestId, maxMsgId), new HomeMsgSuccessListener(this, maxMsgId), new HomeMsgErrorListener(this)));
    }
}
