package com.cylara.shejian.component;

/**
 * Pull-to-refresh callback. Load more is ignored here.
 */
final class HomePageTopListener extends ChannelCallback {
    
    private final HomePageItemT view;

    HomePageTopListener(HomePageItemT homePageItemT) {
        view = homePageItemT;
    }

    @Override
    public void onLoadMore(int offset) {
    }

    @Override
    public void onRefresh() {
        // Only shows the refreshing indicator.
        view.refreshView.setRefreshing(true);
        
        if (view.loader != null) {
            HomeItemCallback callback = view.loader;
        }
    }

}
