/*
 * Holds a channel row's title and radio button for ChannelAdapter's row recycling.
 */
package com.cylara.shejian.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

/**
 * 渠道信息Adapter视图对象Holder,与列表项对应唯一
 * 
 */
public final class ChannelViewHolder {

    public TextView title; // 题目

    public RadioButton radio; // 选定按钮

}
