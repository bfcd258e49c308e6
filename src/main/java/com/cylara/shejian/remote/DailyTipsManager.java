/*
 * Singleton dispatcher for two versioned content requests: daily tips and today's recommendation.
 * Each request method takes a fresh sequence id, runs the matching task on the thread pool and
 * returns the id immediately. Results arrive later as messages dispatched from this object.
 */
package com.cylara.shejian.remote;

import com.billy.threadpool.ThreadPoolManager;
import com.cylara.shejian.app.RequestIdGenerator;
import com.cylara.shejian.base.MessageDispatcher;

public final class DailyTipsManager extends MessageDispatcher {
	private static DailyTipsManager instance;
	
	public static DailyTipsManager getInstance() {
		if (instance==null) {
			instance = new DailyTipsManager();
		}
		return instance; 
	}
	
	private DailyTipsManager() {
		
	}
	
	/**
	 * 获取每日提示
	 */
	public final int requestDailyTips(int version) {
		int seqId = RequestIdGenerator.nextId();
		ThreadPoolManager.getInstance().execute(new DailyTipsTask(this, seqId, version));
		return seqId;
	}
	
	/**
     * 获取今日推荐
     */
    public final int requestTodayRec(int version) {
        int seqId = RequestIdGenerator.nextId();
        ThreadPoolManager.getInstance().execute(new TodayRecTask(this, seqId, version));
        return seqId;
    }
}
