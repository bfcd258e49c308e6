package com.billy.socket;

final class ConnectTask implements Runnable {
	final SocketController controller;

	ConnectTask(SocketController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		// A Thread can be started once: a second connect, such as a reconnect after a drop, takes
		// a new SocketThread.
		if (controller.socketThread.getState() != Thread.State.NEW) {
			controller.socketThread = new SocketThread();
		}
		boolean connected=controller.socketThread.connect();
		// Starts the reader only after a socket exists.
		if(connected){
			controller.socketThread.start();
		}
	}
}
