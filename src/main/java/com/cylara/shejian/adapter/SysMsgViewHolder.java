/*
 * Caches one system message row's title, summary, time and unread-flag views for SysMsgAdapter.
 */
package com.cylara.shejian.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 系统消息列表Adapter视图对象Holder,与列表项对应唯一
 * 
 */
public final class SysMsgViewHolder {

	public TextView title; // 标题

	public TextView content; // 内容摘要

	public TextView time; // 时间

	public ImageView unreadFlag; // 未读标记
}
