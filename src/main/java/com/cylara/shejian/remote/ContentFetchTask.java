package com.cylara.shejian.remote;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.net.UrlBuilder;
import com.cylara.shejian.base.GbkJsonRequest;

final class ContentFetchTask implements Runnable {

	private final int pageNo;

	private final int pageSize;

	final CacheManager source;

	ContentFetchTask(CacheManager cm, int pageNo, int pageSize) {
		this.source = cm;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	public final void run() {
		String url = UrlBuilder.buildChannelDetailUrl(pageNo, pageSize);
		AppGlobal.requestQueue.add(new GbkJsonRequest(url,
				new ChannelDetailCallback(this), new ReqErrorListener(this)));
	}
}
