/*
 * Shares one thread pool for background work: execute hands tasks straight to it, while
 * executeDelayed posts them to the worker first, and they reach the pool once the delay ends.
 */
package com.billy.threadpool;

import com.cylara.shejian.app.AppGlobal;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池  同步问题需考虑
 */
public final class ThreadPoolManager {
	private static ThreadPoolManager instance;

	ThreadPoolExecutor executor = null;

	private ThreadPoolManager() {
		// Because the queue is unbounded, tasks queue once two threads are busy rather than
		// starting more.
		executor = new ThreadPoolExecutor(2, 5, 10, TimeUnit.SECONDS,
				new LinkedBlockingQueue(), new NamedThreadFactory(
						"mthread-pool"));
	}

	public final static ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	/**
	 * @param runnable
	 *            保证线程安全
	 */
	public final void execute(Runnable runnable) {
		executor.execute(runnable);
	}

	public final void executeDelayed(Runnable runnable, long delayMillis) {
		if (runnable == null) {
			return;
		}
		AppGlobal.postToWorkerDelayed(new PoolTask(this, runnable),
				delayMillis);
	}
}
