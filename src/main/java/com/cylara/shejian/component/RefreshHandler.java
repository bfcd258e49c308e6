/*
 * Main-looper handler that ends a pull-to-refresh when message 256 arrives. It hides the progress
 * and tip views, resets the header, scrolls the header with the view's scroller and then sets the
 * status to NORMAL.
 */
package com.cylara.shejian.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

final class RefreshHandler extends Handler {
	
	final NLPullRefreshView refreshView;
	
	RefreshHandler(NLPullRefreshView pullRefreshView, Looper looper) {
		super(looper);
		this.refreshView = pullRefreshView;
	}

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch (msg.what) {
            case 256: {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) refreshView.headerView.getLayoutParams();
                int topMargin = params.topMargin;

                refreshView.progressView.setVisibility(View.GONE);
                NLPullRefreshView.resetHeader(refreshView);

                refreshView.tipView.setVisibility(View.GONE);
                // The scroll starts at the header's current top margin and moves by
                // scrollDistance, so it ends at topMargin + scrollDistance; invalidate asks for
                // the redraw that shows it.
                refreshView.scroller.startScroll(0, topMargin, 0, refreshView.scrollDistance);
                refreshView.invalidate();
                refreshView.refreshStatus = NLPullRefreshView.Status.NORMAL;
            }
                break;
        }
    }
}
