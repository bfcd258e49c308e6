package com.billy.socket;

import com.cylara.shejian.app.AppGlobal;

public final class SocketController {
	/**
	 * 长连接控制中心
	 */

	private static SocketController instance;
	private final String tag = "SocketController";
	
	SocketThread socketThread = null;

	private SocketController() {
		socketThread = new SocketThread();
	}

	/**
	 * Lazy synchronized singleton; a reconnect gives it a new SocketThread (see ConnectTask).
	 */
	public final static synchronized SocketController getInstance() {
		if (instance == null) {
			instance = new SocketController();
		}
		return instance;
	}

	public final void send(String msg) {
		// The write runs on the worker, after any connect() posted before it.
		AppGlobal.postToWorker(new SendTask(this, msg));
	}
	
	public final void connect(){
		AppGlobal.postToWorker(new ConnectTask(this));
	}
}
