/*
 * Plain holder for a setting row's text and click listener.
 */
package com.cylara.shejian.adapter;

import android.view.View;

/**
 * 设置列表
 * 
 */
public final class SettingItem {
	public View.OnClickListener listener; // 点击触发器

	public String text; // 描述文字
}
