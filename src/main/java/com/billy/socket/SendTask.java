package com.billy.socket;

/**
 * Writes one message through the controller's socket on the worker thread.
 */
final class SendTask implements Runnable {
	final SocketController controller;
	private final String msg;

	SendTask(SocketController controller, String msg) {
		this.controller = controller;
		this.msg = msg;
	}

	@Override
	public final void run() {
		controller.socketThread.send(msg);
	}
}
