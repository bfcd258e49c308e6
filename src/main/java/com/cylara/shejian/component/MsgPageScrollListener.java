/*
 * Scroll listener for a MsgPage. When scrolling stops, it rebinds the message rows on screen,
 * reports scroll-idle to the page's pullCallback and asks for more data at the bottom of the list.
 * It also refreshes the visible items once, on the onScroll call that sees refreshState equal to
 * 1.
 */
package com.cylara.shejian.component;

import android.view.View;
import android.widget.AbsListView;

import com.cylara.shejian.adapter.MsgItemBinder;
import com.cylara.shejian.adapter.MsgListAdapter;
import com.cylara.shejian.adapter.ViewHolder;
import com.cylara.shejian.entity.MsgEntity;

final class MsgPageScrollListener implements AbsListView.OnScrollListener {
	
	final MsgPage page;
	
	MsgPageScrollListener(MsgPage msgPage) {
		this.page = msgPage;
	}

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // 如果滚动停止，重新绑定数据
                int firstPos = view.getFirstVisiblePosition();
                int childCount = view.getChildCount();
                // The cast assumes the list's adapter is a MsgListAdapter; row i maps to adapter
                // position firstPos + i.
                MsgListAdapter adapter = (MsgListAdapter) view.getAdapter();
                for (int i = 0; i < childCount; i++) {
                    View child = view.getChildAt(i);
                    Object obj = child.getTag();
                    if (obj instanceof ViewHolder) {
                        ViewHolder holder = (ViewHolder) obj;
                        MsgEntity entity = (MsgEntity) adapter.getItem(firstPos + i);
                        MsgItemBinder.bindMsgEntity(entity, holder);
                    }
                }
                
                if (page.pullCallback != null) {
                    page.pullCallback.onScrollIdle();
                }

                // 如果滚动到列表底部，或者数据不足一屏，触发分页加载
                if (view.getLastVisiblePosition() == view.getCount() - 1) {

                    // Reached only when the last adapter position is on screen; an empty list also
                    // gets here, since both sides are -1 then. Load-more is skipped once
                    // dataLoaded is set or when no callback is present.
                    if (!page.dataLoaded && page.pullCallback != null) {
                        page.pullCallback.onLoadMore();
                    }
                    // Marks the bottom as reached, so load-more fires once until the next load ends.
                    MsgPage.updateBottomState(page);
                }
                break;
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // 第二次滚动回调时刷新可见条目
        if (page.refreshState == 1) {
            page.refreshVisibleItems();
        }
        // The counter grows on every call, so after that one refresh it never matches 1 again
        // unless refreshState is lowered.
        page.refreshState++;
    }
}
