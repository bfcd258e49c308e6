/*
 * Lists SettingItem rows, each showing its text and running its own click listener when the row is
 * tapped.
 */
package com.cylara.shejian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylara.shejian.R;
import com.cylara.shejian.app.AppGlobal;

import java.util.List;

/**
 * 设置列表
 * 
 */
public final class SettingAdapter extends BaseAdapter {

    private List items = null; // 设置项数据

    public SettingAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null only when no list was given; otherwise the position goes straight
        // to List.get.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 加载列表项视图
        LayoutInflater inflater = (LayoutInflater) AppGlobal
                .appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, ignoring convertView, so no holder or recycling is
        // involved.
        convertView = inflater.inflate(R.layout.setting_item_layout, null);
        // 获取item
        SettingItem item = (SettingItem) getItem(position);
        // 设置监听器
        convertView.setOnClickListener(item.listener);
        // 设置描述文字
        TextView txtDesc = (TextView) convertView.findViewById(R.id.txt_title);
        // The item's listener was set on the whole row view above, so a tap anywhere on the row
        // triggers it.
        txtDesc.setText(item.text); 
        // 返回item
        return convertView;
    }

}
