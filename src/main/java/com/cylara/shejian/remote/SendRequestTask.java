package com.cylara.shejian.remote;

import com.cylara.shejian.net.UrlBuilder;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.base.GbkJsonRequest;

final class SendRequestTask implements Runnable {
	private final int categoryId;
	private final int flag;
	
	private final int pageSize;
	final PublishManager parent;
	private final int sortType;
	private final int startId;
	private final int tagId;
	SendRequestTask(PublishManager parent, int localId, int pageSize,
			int tagId, int categoryId, int sortType, int flag) {
		this.parent = parent;
		this.startId = localId;
		this.pageSize = pageSize;
		this.categoryId = tagId;
		this.sortType = categoryId;
		this.tagId = sortType;
		this.flag = flag;
	}
	@Override
	public final void run() {
		String targetUrl = UrlBuilder.buildUpdateUserDetailUrl(startId, pageSize, categoryId, sortType, tagId, flag);
		
        GbkJsonRequest request = new GbkJsonRequest(targetUrl,
        		new SendRequestSuccessListener(this),
        		new SendRequestErrorListener(this));
        AppGlobal.requestQueue.add(request);
	}
}
