/*
 * Provides a Runnable whose run returns at once without doing anything.
 */
package com.billy.socket;

final class EmptyTask implements Runnable {

	@Override
	public final void run() {
	}
}
