/*
 * Lazily created singleton that loads the cached record from prefs once, when first used, and
 * starts background requests. updateUserDetail and fetchPublishList each take a new request id,
 * hand it with their arguments to a task on the thread pool, and return it at once, before the
 * task has run.
 */
package com.cylara.shejian.remote;

import com.billy.prefs.RecordPrefs;
import com.cylara.shejian.app.RequestIdGenerator;
import com.cylara.shejian.base.MessageDispatcher;
import com.cylara.shejian.entity.MomentInfo;
import com.billy.threadpool.ThreadPoolManager;

public final class PublishManager extends MessageDispatcher {
	
	private static PublishManager instance;
	
	MomentInfo cachedEntity;
	
	private PublishManager() {
		cachedEntity = RecordPrefs.loadRecord();
	}
	
	public final static PublishManager getInstance() {
		if (instance == null) {
			instance = new PublishManager();
		}
		return instance;
	}
	
	public final int updateUserDetail(
			int age, int height, int weight, int occupation, int disease) {
		int seq = RequestIdGenerator.nextId();
		ThreadPoolManager.getInstance().execute(
				new SendRequestTask(this, seq, age, height, weight, occupation, disease));
		return seq;
	}
	
	public final int fetchPublishList() {
		int seq = RequestIdGenerator.nextId();
		ThreadPoolManager.getInstance().execute(
				new GetUserInfoTask(this, seq));
		return seq;
	}
}
