package com.cylara.shejian.remote;

import com.billy.threadpool.ThreadPoolManager;
import com.cylara.shejian.app.RequestIdGenerator;
import com.cylara.shejian.base.MessageDispatcher;

public final class RequestManager extends MessageDispatcher {
    private static RequestManager instance = null;

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public final int loadMsgsByRange(int msgID, int i) {
        int requestId = RequestIdGenerator.nextId();
        ThreadPoolManager.getInstance().execute(new MsgRangeTask(this, requestId, msgID, i));
        return requestId;
    }

    public final int loadMsgsByName(String like) {
        int requestId = RequestIdGenerator.nextId();
        ThreadPoolManager.getInstance().execute(new AdviceTask(this, requestId, like));
        return requestId;
    }

    public final int loadMsgsByNameAndId(String name, int msgId) {
        int requestId = RequestIdGenerator.nextId();
        ThreadPoolManager.getInstance().execute(new CommentTask(this, requestId, msgId, name));
        return requestId;
    }

    public final int loadAll() {
        int requestId = RequestIdGenerator.nextId();
        ThreadPoolManager.getInstance().execute(new StartInfoTask(this, requestId));
        return requestId;
    }
}
