/*
 * Pull-to-refresh callback for HomePageItemT that only turns on the refresh indicator; it sends no
 * request itself.
 */
package com.cylara.shejian.component;

/**
 * Pull-to-refresh callback. Footer taps are ignored here.
 */
final class HomePageTopListener extends ChannelCallback {
    
    private final HomePageItemT view;

    HomePageTopListener(HomePageItemT homePageItemT) {
        view = homePageItemT;
    }

    @Override
    public void onFooterClick(int state) {
    }

    @Override
    public void onRefresh() {
        view.refreshView.setRefreshing(true);
    }

}
