/*
 * Sets the factory's priority from inside run, so it applies to this new thread, then runs the
 * task.
 */
package com.billy.threadpool;

final class PriorityThread extends Thread {
	final NamedThreadFactory namedThreadFactory;

	PriorityThread(NamedThreadFactory factory, Runnable r, String name) {
		super(r, name);
		namedThreadFactory = factory;
	}

	@Override
	public final void run() {
		android.os.Process.setThreadPriority(namedThreadFactory.priority);
		super.run();
	}
}
