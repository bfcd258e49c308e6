/*
 * Moves a runnable from the worker onto the pool's executor when run.
 */
package com.billy.threadpool;

final class PoolTask implements Runnable {
	final ThreadPoolManager poolMgr;
	private final Runnable runnable;

	PoolTask(ThreadPoolManager mgr, Runnable r) {
		poolMgr = mgr;
		runnable = r;
	}

	@Override
	public final void run() {
		poolMgr.executor.execute(runnable);
	}
}
