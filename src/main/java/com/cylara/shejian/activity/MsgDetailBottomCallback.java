package com.cylara.shejian.activity;

import com.cylara.shejian.adapter.LoadMoreListener;
import com.cylara.shejian.entity.ProfileInfo;
import com.cylara.shejian.remote.CommentManager;

final class MsgDetailBottomCallback implements LoadMoreListener {
	final MsgDetailActivity activity;
	
	MsgDetailBottomCallback( MsgDetailActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onLoadMore() {
		// count - 2 is the row just before the last one. For example, count 6 gives index 4; a
		// footer-only list has no such row.
		int index = activity.adapter.getCount() - 2;
		ProfileInfo info = index < 0 ? null : (ProfileInfo) activity.adapter.getItem(index);

		// The message id is narrowed from long to int, so ids above Integer.MAX_VALUE wrap.
		int msgId = (int) activity.msgEntity.msgId;
		if (info != null) {
			int id = info.id;
			CommentManager.getInstance().requestCommentList(msgId, id);
		} else {
			// Without an item to page from, 0 is sent as the starting id.
			CommentManager.getInstance().requestCommentList(msgId, 0);
		}
	}
}
