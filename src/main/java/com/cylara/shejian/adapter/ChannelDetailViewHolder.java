/*
 * Holds the child views of one channel detail row; ChannelDetailAdapter tags it onto the row, and
 * bindStep fills the views.
 */
package com.cylara.shejian.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ChannelDetail列表Adapter视图对象Holder,与列表项对应唯一
 * 
 */
public final class ChannelDetailViewHolder {
    // 背景布局
    public RelativeLayout container;

    public ImageView image; // 图标

    public TextView title; // 题目

    public TextView content;// 内容

    public TextView divider; // 分割栏
}
