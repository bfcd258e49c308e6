package com.billy.socket;

final class ConnectTask implements Runnable {
	final SocketController controller;

	ConnectTask(SocketController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		boolean f=controller.socketThread.connect();
		// Starts the reader only after a socket exists; a Thread can be started once.
		if(f){
			controller.socketThread.start();
		}
		
		String msg = "[startConnnect] flag:" + f;
	}
}
