/*
 * Caches the four child views of one channel home row; ChannelDataAdapter tags it onto the row in
 * getView, and bindItem fills the views.
 */
package com.cylara.shejian.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ChannelData列表Adapter视图对象Holder,与列表项对应唯一
 * 
 */
public final class ChannelDataViewHolder {

    public ImageView image; // 图标

    public TextView name;   // 名称

    public TextView desc;   // 描述

    public TextView readCount;  //阅读人数
    
    final ChannelDataAdapter adapter;

    /**
     * 构造函数
     * 
     * @param owner 列表Adapter
     */
    public ChannelDataViewHolder(ChannelDataAdapter owner) {
        adapter = owner;
    }
}
