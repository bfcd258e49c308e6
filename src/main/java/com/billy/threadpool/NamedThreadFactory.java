/*
 * Makes pool threads named prefix-0, prefix-1 and so on, each set to background priority by
 * PriorityThread when it starts running.
 */
package com.billy.threadpool;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
	/**
	 * Atomic, so threads made at the same time still get distinct numbers; it starts at 0.
	 */
	private final AtomicInteger mCount = new AtomicInteger();
	private final String mNamePrefix;
	// 设置线程的优先级别
	final int priority;

	public NamedThreadFactory(String name) {
		mNamePrefix = name;
		// Passed to Process.setThreadPriority.
		priority = Process.THREAD_PRIORITY_BACKGROUND;
	}

	@Override
	public final Thread newThread(Runnable r) {
		return new PriorityThread(this, r, mNamePrefix + '-'
				+ mCount.getAndIncrement());
	}
}
