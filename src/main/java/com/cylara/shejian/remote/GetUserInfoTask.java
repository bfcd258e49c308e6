/*
 * Queues the user info request for PublishManager. On a pool thread it gets the URL from
 * UrlBuilder.buildMyRecUrl using the sequence id, then adds a GbkJsonRequest with the user info
 * listeners to the shared queue.
 */
package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.net.UrlBuilder;
import com.cylara.shejian.base.GbkJsonRequest;

final class GetUserInfoTask implements Runnable {
	final PublishManager parent;
	private final int requestId;
	GetUserInfoTask(PublishManager parent, int requestId) {
		this.parent = parent;
		this.requestId = requestId;
	}
	
	@Override
	public final void run() {
		String targetUrl = UrlBuilder.buildMyRecUrl(requestId);
		
        GbkJsonRequest request = new GbkJsonRequest(targetUrl,
        		new GetUserInfoSuccessListener(this),
        		new GetUserInfoErrorListener(this));
        AppGlobal.requestQueue.add(request);
	}
}
