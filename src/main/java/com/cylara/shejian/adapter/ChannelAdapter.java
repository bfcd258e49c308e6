package com.cylara.shejian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.billy.dbv2.entity.ChannelCacheEntity;
import com.cylara.shejian.R;
import com.cylara.shejian.app.AppGlobal;

import java.util.List;

/**
 * Single-choice channel list: each row shows a channel name and a radio button that is checked
 * when the row's msgId (channel id) equals selectedId.
 */
public final class ChannelAdapter extends BaseAdapter {

    private List channels; // 频道数据

    /**
     * -1 means nothing is selected, and every row is then drawn unchecked in the normal color.
     */
    private int selectedId = -1; // 选定项目Id

    private LayoutInflater inflater = (LayoutInflater) AppGlobal
            .getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    /**
     * 构造函数
     * 
     * @param id 初始选定项Id
     */
    public ChannelAdapter(int id) {
        selectedId = id;
    }

    /**
     * 设置选定项目Id
     * 
     * @param id
     */
    public final void setSelectedId(int id) {
        // The list is not refreshed here, so the caller must call notifyDataSetChanged before the
        // new selection shows.
        this.selectedId = id;

    }

    /**
     * 增加频道数据
     * 
     * @param channelList 频道数据列表
     */
    public final void setItems(List channelList) {
        // The first list passed in becomes the backing list, and later calls append into it (the
        // server sends only channels newer than the cached ones), so that list must support addAll.
        if (this.channels != null) {
            channels.addAll(channelList);
        } else {
            this.channels = channelList;
        }
        this.notifyDataSetChanged();
    }

    /**
     * 获取列表项个数
     * 
     * @return
     */
    @Override
    public final int getCount() {
        // A null list counts as empty, so no rows are shown before setItems.
        return channels != null ? channels.size() : 0;
    }

    /**
     * 获取指定位置列表项
     * 
     * @return
     */
    @Override
    public final Object getItem(int pos) {
        if (channels != null && channels.size() > pos) {
            return channels.get(pos);
        }
        return null;
    }

    /**
     * 获取列表项Id
     * 
     * @return
     */
    @Override
    public final long getItemId(int pos) {
        return 0;
    }

    /**
     * 显示单个列表项
     * 
     * @return
     */
    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {

        ChannelViewHolder holder = null;

        // Assumes channels is set and pos is in range, which holds because ListView only asks for
        // positions below getCount.
        ChannelCacheEntity channel = (ChannelCacheEntity) channels.get(pos);

        if (null == convertView) {
            // 加载列表项视图
            convertView = inflater.inflate(R.layout.channel_item_layout, null);

            // 获取各视图对象
            TextView title = (TextView) convertView
                    .findViewById(R.id.channel_item_txt);
            RadioButton radio = (RadioButton) convertView
                    .findViewById(R.id.channel_item_radiobtn);

            // 放入Holder
            holder = new ChannelViewHolder();
            holder.title = title;
            holder.radio = radio;

            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }

        if (null != holder && null != channel) {
            // 从holder中获取视图对象
            TextView title = holder.title;
            RadioButton radio = holder.radio;

            title.setText(channel.name);

            // Every branch sets both the color and the checked state, because a recycled row still
            // carries the previous row's state.
            if (selectedId != -1) {
                int itemId = channel.msgId;
                if (selectedId == itemId) {
                    radio.setChecked(true);
                    title.setTextColor(AppGlobal.getAppContext().getResources()
                            .getColor(R.color.channel_item_txt_color_black));
                } else {
                    title.setTextColor(AppGlobal.getAppContext().getResources()
                            .getColor(R.color.channel_item_txt_color_nor));
                    radio.setChecked(false);
                }
            } else {
                title.setTextColor(AppGlobal.getAppContext().getResources()
                        .getColor(R.color.channel_item_txt_color_nor));
                radio.setChecked(false);
            }

        }

        return convertView;
    }

}
