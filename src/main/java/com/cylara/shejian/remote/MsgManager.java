/*
 * Singleton that runs message work on the shared thread pool; CachedMsgListTask and HomeMsgTask
 * both receive this manager and dispatch their results through it.
 */
package com.cylara.shejian.remote;

import com.billy.threadpool.ThreadPoolManager;
import com.cylara.shejian.app.RequestIdGenerator;
import com.cylara.shejian.entity.MsgEntity;
import com.cylara.shejian.base.MessageDispatcher;

public final class MsgManager extends MessageDispatcher {
    private static MsgManager instance = null;

    private MsgManager() {
    }

    public static MsgManager getInstance() {
        if (instance == null) {
            instance = new MsgManager();
        }
        return instance;
    }

    public final void requestCachedMsgList(MsgEntity entity) {
        // Runs after a 1000 ms delay and returns no id, so the caller gets no id to match the
        // later 101 or 102 reply against.
        ThreadPoolManager.getInstance().executeDelayed(new CachedMsgListTask(this, entity), 1000L);
    }

    /**
     * Returns the id that HomeMsgTask places into the timeline URL.
     */
    public final int requestHomeMsgs() {
        int requestId = RequestIdGenerator.nextId();
        ThreadPoolManager.getInstance().execute(new HomeMsgTask(this, requestId));
        return requestId;
    }
}
