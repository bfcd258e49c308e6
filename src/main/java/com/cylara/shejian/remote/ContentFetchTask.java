/*
 * Runnable that queues a GBK JSON request for one channel detail. UrlBuilder makes the URL from
 * the request id and the detail id. ChannelDetailCallback and ReqErrorListener are handed this
 * task, whose source field holds the CacheManager.
 */
package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.net.UrlBuilder;
import com.cylara.shejian.base.GbkJsonRequest;

final class ContentFetchTask implements Runnable {

	private final int requestId;

	private final int channelDetailId;

	final CacheManager source;

	ContentFetchTask(CacheManager cm, int requestId, int channelDetailId) {
		this.source = cm;
		this.requestId = requestId;
		this.channelDetailId = channelDetailId;
	}

	@Override
	public final void run() {
		String url = UrlBuilder.buildChannelDetailUrl(requestId, channelDetailId);
		AppGlobal.requestQueue.add(new GbkJsonRequest(url,
				new ChannelDetailCallback(this), new ReqErrorListener(this)));
	}
}
