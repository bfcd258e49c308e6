/*
 * Main-thread handler for HomePageItemT's message list paging. 601 carries a page: the first page
 * creates the adapter, later ones are appended, the footer returns to its idle state and
 * scrollCount is reset to 1 so the scroll listener rebinds once. 602 marks that no more items
 * exist and -601 a failed load.
 */
package com.cylara.shejian.component;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cylara.shejian.adapter.MsgListAdapter;
import com.cylara.shejian.entity.MsgEntity;

import java.util.List;

final class HomePageThirdHandler extends Handler {

    private final HomePageItemT view;

    HomePageThirdHandler(HomePageItemT homePageItemT, Looper mainLooper) {
        super(mainLooper);
        view = homePageItemT;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == 601) {
            List<MsgEntity> entities = (List<MsgEntity>) msg.obj;
            if (entities != null) {
                // A null page skips the adapter work but still clears loading below.
                if (view.adapter == null) {
                    view.adapter = new MsgListAdapter(entities);
                    
                } else {
                    view.adapter.addItems(entities);
                }
                view.adapter.setFooterState(ListBottomView.STATE_INIT);
                view.scrollCount = 1;
            }
            // Each outcome clears loading, which allows the next load-more request.
            view.loading = false;
        } else if (what == 602) {
            view.adapter.setFooterState(ListBottomView.STATE_NO_MORE);
            view.loading = false;
        } else if (what == -601) {
            view.adapter.setFooterState(ListBottomView.STATE_INIT);
            view.loading = false;
        }
    }

}
