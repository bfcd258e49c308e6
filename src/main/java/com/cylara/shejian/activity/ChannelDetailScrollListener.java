/*
 * Refreshes the visible list items only when scrolling comes to rest (SCROLL_STATE_IDLE). Because
 * onScroll is empty, nothing runs for each scroll step or while a fling is still moving.
 */
package com.cylara.shejian.activity;

import android.widget.AbsListView;

final class ChannelDetailScrollListener implements AbsListView.OnScrollListener {
    final ChannelDetailActivity activity;

    ChannelDetailScrollListener(ChannelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) activity.updateVisibleItems();
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
