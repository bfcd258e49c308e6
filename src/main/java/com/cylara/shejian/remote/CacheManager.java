/*
 * Singleton that starts channel fetches on the shared thread pool. Each request method takes a
 * fresh id from RequestIdGenerator and gives it, along with this manager, to the task. The id is
 * returned at once, so callers can match it to a later reply.
 */
package com.cylara.shejian.remote;

import com.billy.threadpool.ThreadPoolManager;
import com.cylara.shejian.app.RequestIdGenerator;
import com.cylara.shejian.base.MessageDispatcher;

public final class CacheManager extends MessageDispatcher {
    private static CacheManager instance = null;

    private CacheManager() {
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static synchronized CacheManager getInstance() {
        CacheManager cacheManager;
        synchronized (CacheManager.class) {
            if (instance == null) {
                instance = new CacheManager();
            }
            cacheManager = instance;
        }
        return cacheManager;
    }

    /**
     * The id is returned as soon as the task is queued, before the task has run.
     */
    public final int requestChannelDetail(int channelDetailId) {
        int requestId = RequestIdGenerator.nextId();
        ThreadPoolManager.getInstance().execute(new ContentFetchTask(this, requestId, channelDetailId));
        return requestId;
    }

    public final int requestChannelData() {
        int requestId = RequestIdGenerator.nextId();
        ThreadPoolManager.getInstance().execute(new ReqChannelDataTask(this, requestId));
        return requestId;
    }

    public final int requestChannelList() {
        int requestId = RequestIdGenerator.nextId();
        ThreadPoolManager.getInstance().execute(new ReqChannelListTask(this, requestId));
        return requestId;
    }
}
