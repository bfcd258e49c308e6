package com.cylara.shejian.activity;

import android.widget.AbsListView;

final class ChannelDetailScrollListener implements AbsListView.OnScrollListener {
    final ChannelDetailActivity activity;

    ChannelDetailScrollListener(ChannelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        // State 0 is SCROLL_STATE_IDLE, so visible items refresh only after scrolling stops.
        if (i == 0) activity.updateVisibleItems();
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }
}
