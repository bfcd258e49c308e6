/*
 * Renders a list of SysMsgCacheEntity steps for a channel detail page. addItems stores the list,
 * and getView inflates or recycles a row and hands it to the static bindStep. bindStep fills in
 * the step title and text, a status-coloured background, an optional divider banner and an
 * optional image. An item's status, 0 or 1, picks the first or second colour and title, and isRead
 * decides whether the divider appears. getFirstPosition and getLastPosition scan the same list for
 * the first read item of each status.
 */
package com.cylara.shejian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.dbv2.entity.SysMsgCacheEntity;
import com.billy.image.ListImageManager;
import com.cylara.shejian.R;
import com.cylara.shejian.app.AppGlobal;

import java.util.List;

/**
 * 频道详情页建列表Adapter， 负责渲染频道详情页的步骤项
 */
public final class ChannelDetailAdapter extends BaseAdapter {

    /**
     * Null until addItems; getCount treats null as empty.
     */
    private List steps; // 渠道详情列表

    /**
     * Used only to obtain the LayoutInflater when a row is inflated.
     */
    private Context context = null;// 主上下文

    public ChannelDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * 绑定数据项到视图
     * 
     * @param item 数据对象实体
     * @param holder 渲染视图
     * @param async 是否异步加载或从缓存中取
     */
    public static void bindStep(SysMsgCacheEntity item,
            ChannelDetailViewHolder holder, boolean async) {

        Context cxt = AppGlobal.appContext;
        // The title fills channel_detail_step_name with the item's typePop and time.
        String stepName = cxt.getResources().getString(
                R.string.channel_detail_step_name, item.typePop,
                item.time);
        holder.title.setText(stepName);
        // 设置到步骤名和步骤内容
        String stepContent = item.title;
        holder.content.setText(stepContent);
        // 获取第一步和第二步的背景颜色
        int firstColor = cxt.getResources().getColor(
                R.color.channel_detail_color_first);
        // Both colours are fetched up front because the divider and the row background below each
        // use them.
        int secondColor = cxt.getResources().getColor(
                R.color.channel_detail_color_second);
        // 当步骤已阅读过的时候才渲染标题栏
        if (item.isRead) {
            // Status 0 gives the first title and colour, status 1 the second; a read item with any
            // other status shows the divider without its text or colour being set here.
            String firstTitle;
            String secondTitle;
            // 按状态选择第一个或第二个标题
            if (item.isRead && item.status == 0) {
                firstTitle = cxt.getResources().getString(
                        R.string.channel_detail_title_first);
                holder.divider.setText(firstTitle);
                holder.divider.setBackgroundColor(firstColor);
            } else if (item.isRead && item.status == 1) {
                secondTitle = cxt.getResources().getString(
                        R.string.channel_detail_title_second);
                holder.divider.setText(secondTitle);
                holder.divider.setBackgroundColor(secondColor);
            }
            // 标题栏显示
            holder.divider.setVisibility(View.VISIBLE);
        } else {// 没阅读时不显示
            // Unread items hide the divider entirely, so it takes no space in the row.
            holder.divider.setVisibility(View.GONE);
        }
        // 设置背景
        if (item.status == 0) {
            // The background is set only for status 0 or 1; other values leave whatever colour the
            // view already has.
            holder.container.setBackgroundColor(firstColor);
        } else if (item.status == 1) {
            holder.container.setBackgroundColor(secondColor);
        }
        // 设置到步骤描述
        String stepDesc = item.content;
        // 设置步骤图片
        ImageView image = holder.image;
        // The item's content string is the image key: null or empty hides the image, otherwise it
        // is stored as the view's tag and handed to the image manager.
        if (TextUtils.isEmpty(stepDesc)) {
            image.setVisibility(View.GONE);
        } else {
            image.setTag(stepDesc);
            image.setVisibility(View.VISIBLE);
            // async true only shows an image that is already cached, false loads it; getView
            // always passes true.
            if (async) {
                ListImageManager.getInstance().displayIfCached(image, stepDesc);
            } else {
                ListImageManager.getInstance().loadImage(image, stepDesc);
            }
        }
    }

    public final List getItems() {
        // Returns the same list object given to addItems, or null before any call.
        return steps;
    }

    /**
     * 渲染指定频道数据
     * 
     * @param steps 步骤列表
     */
    public final void addItems(List steps) {
        // Stores the reference without copying, so getItems returns this same list. The loaded
        // list replaces the rows.
        this.steps = steps;
        this.notifyDataSetChanged();
    }

    /**
     * 获取Channel第一步数据的索引
     * 
     * @return 索引值
     */
    public final int getFirstPosition() {
        // 0 is returned when the list is null or nothing matches, the same value as a match at the
        // first position. Example: items (status 1, read), (0, unread), (0, read) give 2.
        int index = 0;

        if (steps != null) {
            for (int i = 0; i < steps.size(); i++) {
                SysMsgCacheEntity temp = (SysMsgCacheEntity) steps.get(i);
                if (temp.status == 0 && temp.isRead) {
                    index = i;
                    break;
                }
            }
            return index;
        } else
            return index;
    }

    /**
     * 获取Channel第二步数据的索引
     * 
     * @return 索引值
     */
    public final int getLastPosition() {
        // Same scheme as getFirstPosition, but it looks for the first read item with status 1,
        // and 0 also means no match.
        int index = 0;

        if (steps != null) {
            for (int i = 0; i < steps.size(); i++) {
                SysMsgCacheEntity temp = (SysMsgCacheEntity) steps.get(i);
                if (temp.status == 1 && temp.isRead) {
                    index = i;
                    break;
                }
            }
            return index;
        } else
            return index;
    }

    /**
     * 获取列表项个数
     * 
     * @return
     */
    @Override
    public final int getCount() {
        return (steps != null) ? steps.size() : 0;
    }

    /**
     * 获取指定位置列表项
     * 
     * @return
     */
    @Override
    public final Object getItem(int pos) {
        // Out-of-range positions return null rather than reaching List.get.
        return ((steps != null) && (pos < steps.size())) ? steps.get(pos)
                : null;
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
     * 渲染指定数据列表项
     * 
     * @return
     */
    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {

        // getView is only asked for positions below getCount, which is 0 while steps is null.
        SysMsgCacheEntity item = (SysMsgCacheEntity) steps.get(pos);

        ChannelDetailViewHolder holder = null;
        // 如果列表项为空则实例化视图，并生成ViewHolder
        if (convertView == null) {

            // 加载应用项视图
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent; the holder is then tagged onto the view so recycled
            // rows skip the findViewById lookups.
            convertView = layoutInflater.inflate(
                    R.layout.channel_detail_listitem, null);

            // 获取各视图对象结点
            TextView title = (TextView) convertView.findViewById(R.id.step);
            TextView content = (TextView) convertView
                    .findViewById(R.id.step_content);
            ImageView step_img = (ImageView) convertView
                    .findViewById(R.id.step_img);
            TextView txt_divider = (TextView) convertView
                    .findViewById(R.id.channel_divider);
            RelativeLayout relative = (RelativeLayout) convertView
                    .findViewById(R.id.channel_detail_rela_father);

            // 放入Holder
            holder = new ChannelDetailViewHolder();
            holder.image = step_img;
            holder.content = content;
            holder.title = title;
            holder.divider = txt_divider;
            holder.container = relative;

            convertView.setTag(holder);
        } else {
            // A recycled row is cast to the holder that was tagged onto it at inflation.
            holder = (ChannelDetailViewHolder) convertView.getTag();
        }

        // 更新视图
        bindStep(item, holder, true);

        return convertView;
    }
}
