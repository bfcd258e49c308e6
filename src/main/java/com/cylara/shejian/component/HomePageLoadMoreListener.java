/*
 * Footer-click handler for HomePageItemT's list that requests the next page of the user's own
 * publications, keyed by the id of the last loaded message.
 */
package com.cylara.shejian.component;

import com.cylara.shejian.entity.MsgEntity;
import com.cylara.shejian.remote.UserInfoPresenter;

final class HomePageLoadMoreListener extends ChannelCallback {
    private final HomePageItemT view;
    
    HomePageLoadMoreListener(HomePageItemT homePageItemT) {
        view = homePageItemT;
    }
    
    @Override
    public void onFooterClick(int state) {
        // The footer switches to loading on every click, even when a request is already in flight.
        view.adapter.setFooterState(ListBottomView.STATE_LOADING);
        // loading blocks a second request until the handler reports 601, 602 or -601.
        if (!view.loading) {
            // Reads the item at count minus 2; with 12 items that is index 10. A null item sends
            // lastId 0.
            MsgEntity entity = (MsgEntity) view.adapter.getItem(
                    view.adapter.getCount() - 2);
            int lastId = 0;
            if (entity == null) {
                lastId = 0;
            } else {
                lastId = (int)entity.msgId;
            }
            int userId = (int)view.user.userId;
            UserInfoPresenter.getInstance()
                .fetchMyPublish(userId, lastId);
            view.loading = true;
        }
        
    }

    @Override
    public void onRefresh() {
    }

}
