/*
 * Applies system message query results to the list: refreshWhat hands the first page to the
 * adapter's setItems, while loadMoreWhat appends a further page and updates the footer.
 */
package com.cylara.shejian.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.billy.dbv2.entity.SysMsgEntity;
import com.cylara.shejian.component.ListBottomView;

import java.util.List;

final class SysMsgHandler extends Handler {
	
	final SysMsgActivity activity;

	SysMsgHandler(SysMsgActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case SysMsgActivity.refreshWhat:
			final List<SysMsgEntity> items = (List<SysMsgEntity>) msg.obj;
			activity.adapter.setItems(items);
			break;
		case SysMsgActivity.loadMoreWhat:
			final List<SysMsgEntity> page = (List<SysMsgEntity>) msg.obj;
			if (page != null && page.size() > 0) {
				activity.adapter.addItems(page);
				activity.adapter.setBottomState(ListBottomView.STATE_INIT);
			} else {
				// 没有更多
				activity.adapter.setBottomState(ListBottomView.STATE_NO_MORE);
			}
			// Clearing loading in both branches lets SysMsgLoadMoreListener accept its next
			// onLoadMore call, whether or not the page had rows.
			activity.loading = false;
			break;
		default:
			break;
		}
	}

}
