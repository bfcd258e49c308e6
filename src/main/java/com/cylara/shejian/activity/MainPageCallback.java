package com.cylara.shejian.activity;

import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.cylara.shejian.adapter.MsgListAdapter;
import com.cylara.shejian.component.ChannelCallback;
import com.cylara.shejian.component.ListBottomView;
import com.cylara.shejian.entity.MsgEntity;
import com.cylara.shejian.remote.MsgManager;

final class MainPageCallback extends ChannelCallback {
	final MainActivity activity;

	MainPageCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFooterClick(int newState) {
	}

	@Override
	public final void onRefresh() {
		MsgManager.getInstance().requestHomeMsgs();
	}

	@Override
	public final void onLoadMore() {
		AbsListView lv = activity.msgPage.getListView();
		ListAdapter adapter = lv.getAdapter();

		// The cast requires the message page list to use a MsgListAdapter.
		MsgListAdapter adp = (MsgListAdapter) adapter;
		// The footer shows loading before the request is sent.
		adp.setFooterState(ListBottomView.STATE_LOADING);
		// last data item, just before the footer
		int index = adp.getCount() - 2;
		// With 5 rows (4 messages plus footer), index is 3. A footer-only list has no item, and
		// null lists the newest cached messages.
		MsgEntity item = index < 0 ? null : (MsgEntity) adp.getItem(index);

		MsgManager.getInstance().requestCachedMsgList(item);
	}
}
