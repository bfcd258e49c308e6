/*
 * Forwards a footer click to a LoadMoreListener and does nothing when that listener is null;
 * SysMsgAdapter installs it on its footer.
 */
package com.cylara.shejian.adapter;

import android.view.View;

/**
 * 列表尾部的Click监听器
 * 
 * 
 */
final class SysMsgFooterClickListener implements View.OnClickListener {

    final SysMsgAdapter adapter;

    private final LoadMoreListener listener;

    SysMsgFooterClickListener(SysMsgAdapter adapter, LoadMoreListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onLoadMore();
        }
    }

}
