/*
 * Callback that CommentAdapter and SysMsgFooterClickListener call when a list footer is clicked.
 */
package com.cylara.shejian.adapter;

public interface LoadMoreListener {

    public void onLoadMore();
}
