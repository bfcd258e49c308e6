package com.cylara.shejian.activity;

import com.cylara.shejian.component.ChannelCallback;
import com.cylara.shejian.remote.CacheManager;

/**
 * Only the pull refresh (clearing the cache) does any work; footer taps and load-more are ignored
 * here.
 */
final class ChannelBackListener extends ChannelCallback {
	final ChannelActivity activity;

	ChannelBackListener(ChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		CacheManager.getInstance().requestChannelList();
	}

	@Override
	public final void onFooterClick(int state) {
	}

	@Override
	public final void onLoadMore() {
	}

}
