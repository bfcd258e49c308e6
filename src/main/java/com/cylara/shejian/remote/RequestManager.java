/*
 * Singleton entry point for user actions sent to the server. Each method takes a fresh id from
 * RequestIdGenerator, passes it with its arguments to a task on the shared thread pool, and
 * returns the id at once so the caller can match the later reply.
 */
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

    public final int likeMsg(int msgId, int state) {
        int requestId = RequestIdGenerator.nextId();
        ThreadPoolManager.getInstance().execute(new MsgRangeTask(this, requestId, msgId, state));
        return requestId;
    }

    public final int sendAdvice(String content) {
        int requestId = RequestIdGenerator.nextId();
        ThreadPoolManager.getInstance().execute(new AdviceTask(this, requestId, content));
        return requestId;
    }

    public final int sendComment(String content, int msgId) {
        int requestId = RequestIdGenerator.nextId();
        // The task takes msgId before content, the reverse of this method's parameter order.
        ThreadPoolManager.getInstance().execute(new CommentTask(this, requestId, msgId, content));
        return requestId;
    }

    public final int requestStartInfo() {
        int requestId = RequestIdGenerator.nextId();
        ThreadPoolManager.getInstance().execute(new StartInfoTask(this, requestId));
        return requestId;
    }
}
