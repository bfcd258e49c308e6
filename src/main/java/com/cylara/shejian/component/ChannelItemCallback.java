/*
 * Forwards list events to the channel page. Pull-to-refresh asks CacheManager for new data, a
 * footer click or load-more shows the loading footer and schedules the next cache page, and
 * scroll-idle rebinds the visible rows.
 */
package com.cylara.shejian.component;

import com.cylara.shejian.remote.CacheManager;

final class ChannelItemCallback extends ChannelCallback {
	final ChannelPageItemView channelPage;

	ChannelItemCallback(ChannelPageItemView channelPageItemView) {
		this.channelPage = channelPageItemView;
	}

	@Override
	public void onRefresh() {
		CacheManager.getInstance().requestChannelData();
	}

	@Override
	public void onFooterClick(int state) {
		// Footer click and onLoadMore take the same path; the next page loads 500 ms later on the
		// thread pool.
		channelPage.channelAdapter.setFooterState(ListBottomView.STATE_LOADING);
		ChannelPageItemView.loadNextPageDelayed(channelPage);
	}

	@Override
	public void onLoadMore() {
		channelPage.channelAdapter.setFooterState(ListBottomView.STATE_LOADING);
		ChannelPageItemView.loadNextPageDelayed(channelPage);
	}

	@Override
	public void onScrollIdle() {
		channelPage.refreshVisibleItems();
	}

}
