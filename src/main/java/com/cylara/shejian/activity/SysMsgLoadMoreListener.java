/*
 * Guards load-more with the activity's loading flag so one page query runs at a time;
 * SysMsgHandler clears the flag when the page arrives.
 */
package com.cylara.shejian.activity;

import com.billy.dbv2.entity.SysMsgEntity;
import com.billy.threadpool.ThreadPoolManager;
import com.cylara.shejian.adapter.LoadMoreListener;
import com.cylara.shejian.component.ListBottomView;

final class SysMsgLoadMoreListener implements LoadMoreListener {
	
	final SysMsgActivity activity;

	SysMsgLoadMoreListener(SysMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadMore() {
		if (!activity.loading) {
			activity.loading = true;
			activity.adapter.setBottomState(ListBottomView.STATE_LOADING);
			
			// The item two positions before the end anchors the page query; with a count of 12
			// that is position 10.
			final SysMsgEntity item = (SysMsgEntity) activity.adapter.getItem(activity.adapter.getCount() - 2);
			if (item != null) {
				// The query is queued with an 800 ms delay.
				ThreadPoolManager.getInstance().executeDelayed(
						new SysMsgLoadMoreRunnable(this, item), 800L);
			} else {
				// No anchor row: nothing is queued, so the flag and the footer are reset here.
				activity.loading = false;
				activity.adapter.setBottomState(ListBottomView.STATE_INIT);
			}
		}
	}
}
