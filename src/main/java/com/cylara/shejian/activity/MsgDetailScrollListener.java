/*
 * Rebinds the comment rows on screen each time scrolling stops, and once more on the onScroll call
 * that brings activity.count to 2.
 */
package com.cylara.shejian.activity;

import android.view.View;
import android.widget.AbsListView;

import com.cylara.shejian.adapter.CommentAdapter;
import com.cylara.shejian.adapter.CommentViewHolder;
import com.cylara.shejian.entity.ProfileInfo;

final class MsgDetailScrollListener implements AbsListView.OnScrollListener {
	final MsgDetailActivity activity;
	
	MsgDetailScrollListener( MsgDetailActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			int start = view.getFirstVisiblePosition();
			int cnt = activity.adapter.getCount();
			// The loop runs up to the adapter count, but getChildAt returns null past the visible
			// children, and the null check skips those.
			for (int i = 0; i < cnt; i++) {
				View v = view.getChildAt(i);
				if (v != null) {
					Object tag = v.getTag();
					// Only rows whose tag is a CommentViewHolder are rebound; rows with other tags
					// are left alone.
					if (tag instanceof CommentViewHolder) {
						CommentViewHolder holder = (CommentViewHolder) tag;
						// Child i sits at list position start+i, and one is subtracted to reach
						// the adapter item. For example, start 3 and child 0 read item 2.
						ProfileInfo item = (ProfileInfo) activity.adapter.getItem(start + i - 1);
						CommentAdapter.bindComment(item, holder);
					}
				}
			}
		}

	}

	@Override
	public final void onScroll(AbsListView view, int fvi, int vic, int tic) {
		// count grows on every onScroll. MsgDetailHandler resets it to 1 after a load, so the
		// rebind below runs once per load.
		activity.count = activity.count + 1;
		if (activity.count == 2) {
			int start = view.getFirstVisiblePosition();
			int cnt = activity.adapter.getCount();
			for (int i = 0; i < cnt; i++) {
				View v = view.getChildAt(i);
				if (v != null) {
					Object tag = v.getTag();
					if (tag instanceof CommentViewHolder) {
						CommentViewHolder holder = (CommentViewHolder) tag;
						ProfileInfo item = (ProfileInfo) activity.adapter.getItem(start + i - 1);
						CommentAdapter.bindComment(item, holder);
					}
				}
			}
		}

	}
}
