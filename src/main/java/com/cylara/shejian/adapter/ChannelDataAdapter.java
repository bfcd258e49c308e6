/*
 * Backs a channel home list whose rows come from a List of RspChannelDataEntity plus one extra
 * trailing row, the ListBottomView footer. Data arrives through setChannels (replace), addChannels
 * (append) or prependChannels (insert at front). The first list handed to addChannels or
 * prependChannels while none is set becomes the backing list and is then changed in place, so it
 * must be modifiable. getView binds each data row through the static bindItem, showing only icons
 * that are already cached. A footer click is passed to the ChannelCallback from setListener,
 * together with the footer's current state.
 */
package com.cylara.shejian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.image.ListImageManager;
import com.cylara.shejian.R;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.component.ChannelCallback;
import com.cylara.shejian.component.ListBottomView;
import com.cylara.shejian.entity.RspChannelDataEntity;

import java.util.List;

/**
 * 频道主页Adapter
 * 
 */
public final class ChannelDataAdapter extends BaseAdapter implements
        OnClickListener {

    /**
     * Stays null until the first setChannels, addChannels or prependChannels call; every reader
     * treats null as no data rows.
     */
    private List dataList = null;// 频道主页数据

    /**
     * Created once in the constructor and returned for the last position on every getView call, so
     * the same View instance always serves as the footer.
     */
    private ListBottomView footer = null;// 列表尾部

    private ChannelCallback listener = null; // 列表尾部点击的监听器

    private LayoutInflater inflater;

    /**
     * 默认构造函数
     */
    public ChannelDataAdapter() {
        Context context = AppGlobal.getAppContext();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 创建列表尾部视图
        footer = new ListBottomView(context);
        // The adapter itself handles the click, and onClick ignores any view other than this
        // footer.
        footer.setOnClickListener(this);
    }

    /**
     * 绑定数据项到视图
     * 
     * @param holder 视图对象
     * @param item 数据实体
     * @param mandatory true,必须加载图片 false 只加载已缓存的图片
     */
    public static void bindItem(ChannelDataViewHolder holder,
            RspChannelDataEntity item, boolean mandatory) {

        // A null holder or item leaves the row's views untouched.
        if ((null != holder) && (item != null)) {

            // With mandatory true the image manager loads the icon; with false it only displays an
            // icon already in its cache, which is how getView calls it.
            ImageView img = holder.image;

            // 加载或从缓存显示图片
            if (mandatory)
                ListImageManager.getInstance().loadImage(img, item.icon);
            else
                ListImageManager.getInstance().displayIfCached(img, item.icon);

            holder.name.setText(item.name);

            holder.desc.setText(item.description);

            TextView readCount = holder.readCount;
            // A zero read count is shown as 1 and also written back into the entity, so the item
            // keeps readCnt 1 afterwards.
            if (item.readCnt == 0) {
                item.readCnt = 1;
            }
            // The count fills the channel_data_read_cnt format string taken from the application
            // context's resources.
            readCount.setText(AppGlobal.appContext.getResources()
                    .getString(R.string.channel_data_read_cnt, item.readCnt));

        }

    }

    /**
     * 删除所有列表项
     */
    public final void clearChannels() {
        // Clears the backing list in place, which is the same list object the caller passed in, so
        // the caller's list is emptied too; the footer row remains and getCount becomes 1.
        if (dataList != null) {
            dataList.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * 设置列表尾部状态
     * 
     * @param state
     */
    public final void setFooterState(int state) {
        if (footer != null) {
            footer.setState(state);
        }
    }

    /**
     * 设置列表尾部点击的监听器
     * 
     * @param l
     */
    public final void setListener(ChannelCallback l) {
        listener = l;
    }

    /**
     * 设置频道主页数据
     * 
     * @param channels
     */
    public final void setChannels(List channels) {

        // Replaces the rows with the given list without copying; passing null leaves only the
        // footer row.
        this.dataList = channels;

        this.notifyDataSetChanged();

    }

    /**
     * 获取当前列表项最小Id
     * 
     * @return id / -1
     */
    public final int getMinId() {

        // The id is the cache's row id, which rows read from the cache carry in count (0 for rows
        // from the server). -1 is both the empty result and the starting value, and null items
        // are skipped. Example: ids 12, null, 7, 9 give 7.
        int minId = -1;

        if (dataList == null) {
            return minId;
        }

        for (int index = 0; index < dataList.size(); index += 1) {

            // 跳过空项
            RspChannelDataEntity channel = (RspChannelDataEntity) dataList.get(index);
            if (null == channel) {
                continue;
            }

            // The first non-null item seeds the minimum, and after that only a smaller count
            // replaces it.
            if (minId == -1) {
                minId = channel.count;
            } else if (channel.count < minId) {
                minId = channel.count;
            }
        }

        return minId;
    }

    /**
     * 添加频道主页数据
     * 
     * @param channels 待添加的数据列表
     */
    public final void addChannels(List channels) {

        // Before any data is set, the given list itself becomes the backing list; afterwards its
        // items are appended at the end.
        if (dataList == null) {
            this.dataList = channels;
        } else {
            dataList.addAll(channels);
        }

        this.notifyDataSetChanged();

    }

    /**
     * 在列表前部插入指定数据
     * 
     * @param channels
     */
    public final void prependChannels(List channels) {

        if (dataList == null) {
            this.dataList = channels;
        } else {
            // Inserts the new items ahead of the current ones in their own order, e.g. [A, B] with
            // [X, Y] prepended becomes [X, Y, A, B].
            dataList.addAll(0, channels);
        }

        this.notifyDataSetChanged();

    }

    /**
     * 获取频道主页列表项个数
     * 
     * @return
     */
    @Override
    public final int getCount() {
        // One extra row for the footer, so a null or empty list still yields 1. Example: 5 items
        // give 6, and position 5 is the footer.
        return (dataList != null) ? dataList.size() + 1 : 1;
    }

    /**
     * 获取频道主页指定位置列表项
     * 
     * @return
     */
    @Override
    public final Object getItem(int pos) {
        // The footer position equals dataList.size(), so it returns null, as does every position
        // when no list is set.
        return ((dataList != null) && (pos < dataList.size())) ? dataList
                .get(pos) : null;
    }

    /**
     * 获取频道主页列表项Id
     * 
     * @return
     */
    @Override
    public final long getItemId(int pos) {
        return 0;
    }

    /**
     * 显示单个频道主页列表项
     * 
     * @return
     */
    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {

        // The last position renders the shared footer whatever convertView holds.
        if (pos == getCount() - 1) {

            convertView = footer;
            footer.setOnClickListener(this);

        } else {

            // Positions before the footer exist only when dataList is non-null, because a null
            // list gives a count of 1.
            RspChannelDataEntity channel = (RspChannelDataEntity) dataList.get(pos);
            ChannelDataViewHolder holder = null;

            if (convertView == null) {
                // 加载列表项视图
                convertView = inflater.inflate(R.layout.channeldata_item_layout,
                        null);
                // 获取各视图对象
                ImageView img = (ImageView) convertView
                        .findViewById(R.id.channel_data_imgview);
                TextView name = (TextView) convertView
                        .findViewById(R.id.channel_data_name);
                TextView desc = (TextView) convertView
                        .findViewById(R.id.channel_data_desc);
                TextView readCount = (TextView) convertView
                        .findViewById(R.id.channel_data_readcnt);
                // 放入Holder
                holder = new ChannelDataViewHolder(this);
                holder.image = img;
                holder.name = name;
                holder.desc = desc;
                holder.readCount = readCount;

                // The holder is tagged onto the new view so a recycled convertView can reuse the
                // looked-up child views.
                convertView.setTag(holder);
            } else {
                holder = (ChannelDataViewHolder) convertView.getTag();
                // holder为空时重新加载视图
                if (holder == null) {
                    convertView = null;
                    // A recycled view without a holder tag is dropped and getView runs again with
                    // null, which takes the inflate branch.
                    return getView(pos, null, parent);
                }
            }

            // 绑定
            bindItem(holder, channel, false);

        }

        return convertView;
    }

    /**
     * 点击列表尾部按钮时调用
     * 
     * @param btn
     */
    @Override
    public final void onClick(View btn) {

        // Only clicks on the footer reach the callback, and only after setListener; the footer's
        // current state is read and passed to onFooterClick.
        if ((btn == footer) && (listener != null)) {
            // 获取列表尾部状态
            int state = footer.getState();
            listener.onFooterClick(state);
        }

    }

}
