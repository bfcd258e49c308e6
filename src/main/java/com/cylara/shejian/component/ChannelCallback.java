package com.cylara.shejian.component;

/**
 * 列表事件回调：下拉刷新、滚动到底部、点击列表尾部、滚动停止
 */
public abstract class ChannelCallback {

    //下拉刷新
    public void onRefresh() {
    }

    //滚动到列表底部
    public void onLoadMore() {
    }

    //点击列表尾部，state为尾部当前状态
    public void onFooterClick(int state) {
    }

    //滚动停止
    public void onScrollIdle() {
    }

}
