/*
 * Shows system messages (SysMsgEntity) with a grey ListBottomView footer as the final row.
 * setItems replaces the list and addItems appends to it. getView binds the title, a shortened
 * content summary, the formatted date and an unread flag. markRead clears an item's unread count
 * in place and redraws. Footer clicks reach a LoadMoreListener through the
 * SysMsgFooterClickListener that setFooterListener installs.
 */
package com.cylara.shejian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.dbv2.entity.SysMsgEntity;
import com.cylara.shejian.R;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.component.ListBottomView;
import com.cylara.shejian.net.DateUtils;

import java.util.List;

/**
 * 系统消息Adapter
 * 
 * 
 */
public final class SysMsgAdapter extends BaseAdapter {

    /**
     * Built in the constructor with the grey style and returned for the last position on every
     * getView call.
     */
    private ListBottomView footer = null; // 列表尾部

    /**
     * Null until setItems or addItems; once set, addItems appends into this same list object.
     */
    private List data; // 系统消息数据

    private Context context; // 上下文

    private LayoutInflater inflater; // 布局加载器

    public SysMsgAdapter() {
        context = AppGlobal.getAppContext();

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        footer = new ListBottomView(context, ListBottomView.STYLE_GREY);
    }

    /**
     * 清除未读标志
     * 
     * @param pos 列表项位置
     */
    public final void markRead(int pos) {
        // getItem returns null for the footer position or any out-of-range value, and then only
        // the refresh happens.
        SysMsgEntity item = (SysMsgEntity) getItem(pos);
        if (item != null) {
            item.unread = 0;
        }
        this.notifyDataSetChanged();
    }

    /**
     * 设置列表滑到底部添加更多数据用的监听器
     * 
     * @param callback
     */
    public final void setFooterListener(LoadMoreListener callback) {
        if (footer != null) {
            // Each call installs a new wrapper in place of any earlier footer listener; with a
            // null callback the click does nothing.
            footer.setOnClickListener(new SysMsgFooterClickListener(this, callback));
        }
    }

    /**
     * 设置系统消息列表数据
     * 
     * @param data
     */
    public final void setItems(List data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * 设置列表尾部状态
     * 
     * @param state
     */
    public final void setBottomState(int state) {
        if (footer != null) {
            footer.setState(state);
        }
    }

    /**
     * 添加系统消息数据
     * 
     * @param data
     */
    public final void addItems(List data) {
        if (this.data != null) {
            this.data.addAll(data);
        } else {
            this.data = data;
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
        // One row more than the messages, for the footer: 4 messages give 5, and a null list gives
        // 1.
        return (data != null) ? data.size() + 1 : 1;
    }

    /**
     * 获取指定位置列表项
     * 
     * @return
     */
    @Override
    public final Object getItem(int pos) {
        // Negative positions, the footer position and a null list all return null.
        if (data != null && pos >= 0 && data.size() > pos) {
            return data.get(pos);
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

        if (pos == getCount() - 1) {
            // The footer is returned directly, so convertView is ignored for that position.
            return footer;
        }

        SysMsgEntity item = (SysMsgEntity) data.get(pos);

        SysMsgViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.msgitem_view_sysmsg, null);

            TextView title = (TextView) convertView
                    .findViewById(R.id.sysmsg_item_title);
            TextView content = (TextView) convertView
                    .findViewById(R.id.sysmsg_item_content);

            TextView timeView = (TextView) convertView
                    .findViewById(R.id.sysmsg_item_time);

            ImageView unreadFlag = (ImageView) convertView
                    .findViewById(R.id.sysmsg_item_unreadflag);

            holder = new SysMsgViewHolder();
            holder.title = title;
            holder.content = content;
            holder.time = timeView;
            holder.unreadFlag = unreadFlag;

            convertView.setTag(holder);
        } else {
            holder = (SysMsgViewHolder) convertView.getTag();
            if (holder == null) {                                           // holder为空时重新加载视图
                // A recycled view without a SysMsgViewHolder tag is replaced by a fresh inflation
                // through a second call with null.
                return getView(pos, null, parent);
            }
        }

        // 获取各视图对象
        TextView title = holder.title;
        TextView content = holder.content;
        TextView time = holder.time;
        ImageView unreadFlag = holder.unreadFlag;

        title.setText(item.title);

        String contentTxt = item.content;
        if (!TextUtils.isEmpty(contentTxt)) {
            // Content longer than 20 characters is cut to its first 19, and 20 or fewer stay
            // whole. Example: a 25-character text shows characters 0 to 18.
            if (contentTxt.length() > 20) {
                contentTxt = contentTxt.substring(0, 19);
            }
        } else {
            // Null or empty content is shown as blank text.
            contentTxt = "";
        }

        content.setText(contentTxt);

        // The message time is formatted through DateUtils.formatDate.
        String date = DateUtils.formatDate(item.time);
        time.setText(date);

        // Any positive unread count shows the flag, and markRead sets the count to 0.
        if (item.unread > 0) {
            unreadFlag.setVisibility(View.VISIBLE);
        } else {
            unreadFlag.setVisibility(View.GONE);
        }

        return convertView;
    }
}
