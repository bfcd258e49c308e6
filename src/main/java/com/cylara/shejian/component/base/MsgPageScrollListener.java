/*
 * Turns list scroll events into ChannelCallback calls for the page it was built with, keeping its
 * state in that page's fields.
 */
package com.cylara.shejian.component.base;

import android.widget.AbsListView;

final class MsgPageScrollListener implements AbsListView.OnScrollListener {
    final BaseMsgPage page;

    MsgPageScrollListener(BaseMsgPage baseMsgPage) {
        this.page = baseMsgPage;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll fires repeatedly while a list moves; with counts 1, 2, 3 only the first call
        // notifies, until the page resets the count.
        this.page.scrollCount++;
        if (this.page.scrollCount == 1 && this.page.listener != null) {
            this.page.listener.onScrollIdle();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (this.page.listener != null) {
                this.page.listener.onScrollIdle();
            }
            // For a list of 20 rows, stopping with row 19 visible calls onLoadMore once;
            // loadFinished then blocks repeats until the page resets it.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                if (!this.page.loadFinished && this.page.listener != null) {
                    this.page.listener.onLoadMore();
                }
                this.page.loadFinished = true;
            }
        }
    }
}
