/*
 * Rebinds the visible message rows of HomePageItemT's list: each time scrolling comes to rest, and
 * once on the first scroll callback after a page is loaded. Both paths walk the list's current
 * children and, for each one tagged with a ViewHolder, bind the adapter item at that child's list
 * position minus one.
 */
package com.cylara.shejian.component;

import android.view.View;
import android.widget.AbsListView;

import com.cylara.shejian.adapter.MsgItemBinder;
import com.cylara.shejian.adapter.MsgListAdapter;
import com.cylara.shejian.adapter.ViewHolder;
import com.cylara.shejian.entity.MsgEntity;

final class HomePageScrollListener implements AbsListView.OnScrollListener {

    private final HomePageItemT view;

    HomePageScrollListener(HomePageItemT homePageItemT) {
        view = homePageItemT;
    }

    @Override
    public void onScrollStateChanged(AbsListView v,
            int state) {
        if (state == SCROLL_STATE_IDLE) {
            // Child i sits at list position firstVisible + i; with firstVisible 4, child 0 binds
            // adapter item 3 and child 2 binds item 5.
            int firstVisible = v.getFirstVisiblePosition();
            int count = v.getChildCount();
            MsgListAdapter adapter = view.adapter;
            for(int i = 0; i < count; i++) {
                View child = v.getChildAt(i);
                Object object = child.getTag();
                // Children whose tag is not a ViewHolder are skipped.
                if (object != null && object instanceof ViewHolder) {
                    ViewHolder holder = (ViewHolder) object;
                    Object entity = 
                            adapter.getItem(firstVisible + i - 1);
                    MsgItemBinder.bindMsgEntity(
                            (MsgEntity)entity, holder);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView v, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // scrollCount is set to 1 when a page arrives and grows on every callback, so this rebind
        // runs once per loaded page.
        if (view.scrollCount == 1) {
            int firstVisible = v.getFirstVisiblePosition();
            int count = v.getChildCount();
            MsgListAdapter adapter = view.adapter;
            for(int i = 0; i < count; i++) {
                View child = v.getChildAt(i);
                Object object = child.getTag();
                if (object != null && object instanceof ViewHolder) {
                    ViewHolder holder = (ViewHolder) object;
                    Object entity = 
                            adapter.getItem(firstVisible + i - 1);
                    MsgItemBinder.bindMsgEntity(
                            (MsgEntity)entity, holder);
                }
            }

        }
        // Incremented on every callback, so scrollCount only equals 1 again after
        // HomePageThirdHandler resets it on a new page.
        view.scrollCount++;
    }
}
