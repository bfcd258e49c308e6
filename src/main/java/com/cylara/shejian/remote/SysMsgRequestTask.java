/*
 * Queues the system message request on the shared Volley queue, with responses handled by
 * SysMsgResponseCallback and SysMsgErrorCallback.
 */
package com.cylara.shejian.remote;

import com.billy.dbv2.SysMsgCache;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.base.GbkJsonRequest;
import com.cylara.shejian.net.UrlBuilder;

final class SysMsgRequestTask implements Runnable {
	
	final SysMsgPresenter parent;
	private final int requestId;
	
	SysMsgRequestTask(SysMsgPresenter presenter, int id) {
		parent = presenter;
		requestId = id;
	}

	@Override
	public final void run() {
		// The largest message id already cached goes into the URL together with the request id.
		int msgId = new SysMsgCache().queryMaxMsgId();
		GbkJsonRequest request = new GbkJsonRequest(
				UrlBuilder.buildSysMsgUrl(requestId, msgId), 
				new SysMsgResponseCallback(this), new SysMsgErrorCallback(this));
		AppGlobal.requestQueue.add(request);
	}
}
