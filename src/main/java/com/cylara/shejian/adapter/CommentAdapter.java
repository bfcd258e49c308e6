/*
 * Shows a list of ProfileInfo comments followed by one ListBottomView footer row. addComments
 * appends to the list, getView binds each comment row through bindComment, and the last position
 * returns the footer. Clicking the footer calls the LoadMoreListener and switches the footer to
 * its loading state. setFooterState lets the caller set the footer state later.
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
import com.cylara.shejian.component.ListBottomView;
import com.cylara.shejian.entity.ProfileInfo;
import com.cylara.shejian.net.DateUtils;

import java.util.List;

/**
 * 频道评论列表形式管理Adapter
 */
public final class CommentAdapter extends BaseAdapter implements
        OnClickListener {

    /**
     * Created once and returned for the last position on every getView call.
     */
    private ListBottomView footer = null; // 列表尾部

    private LoadMoreListener listener; // 加载更多的监听器

    /**
     * The first list passed to addComments becomes this list and later calls append to it, so it
     * must accept addAll.
     */
    private List comments = null; // 频道评论数据

    private Context context; // 上下文

    private LayoutInflater inflater = null;

    /**
     * 构造函数
     * 
     * @param context 上下文
     */
    public CommentAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 创建列表尾部视图
        this.footer = new ListBottomView(context);
        this.footer.setOnClickListener(this);
    }

    /**
     * 绑定数据项到视图
     * 
     * @param item
     * @param holder
     */
    public static void bindComment(ProfileInfo item, CommentViewHolder holder) {
        // 获取各视图对象
        ImageView iconImg = holder.avatar;

        TextView nickName = holder.nick;

        TextView content = holder.content;

        nickName.setText(item.nickName);
        content.setText(item.content);

        String iconUrl = item.faceUrl;
        // The comment time is formatted through DateUtils.formatTime before it is shown.
        String time = DateUtils.formatTime(item.time);
        holder.time.setText(time);
        // The avatar comes from the item's faceUrl through the image manager's loadAvatar.
        ListImageManager.getInstance().loadAvatar(iconImg, iconUrl);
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
     * 设置加载更多的监听器
     * 
     * @param l
     */
    public final void setListener(LoadMoreListener l) {
        listener = l;
    }

    /**
     * 添加频道评论
     * 
     * @param commentList
     */
    public final void addComments(List commentList) {
        if (this.comments == null) {
            this.comments = commentList;
        } else {
            comments.addAll(commentList);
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
        // One row more than the comments, for the footer: 3 comments give 4, with position 3 as
        // the footer, and no comments give 1.
        return (comments != null) ? comments.size() + 1 : 1;
    }

    /**
     * 获取指定位置列表项
     * 
     * @return
     */
    @Override
    public final Object getItem(int pos) {
        return (comments != null) ? comments.get(pos) : null;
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
        } else {

            ProfileInfo item = (ProfileInfo) comments.get(pos);

            CommentViewHolder holder = null;
            if (null == convertView) {
                // 加载小图列表项视图
                convertView = inflater.inflate(R.layout.comment_listitem, null);
                // 获取各视图对象
                ImageView iconImg = (ImageView) convertView
                        .findViewById(R.id.comment_user_icon);

                TextView nickName = (TextView) convertView
                        .findViewById(R.id.comment_txt_nick);

                TextView content = (TextView) convertView
                        .findViewById(R.id.comment_content);

                TextView time = (TextView) convertView
                        .findViewById(R.id.comment_txt_time);
                // 放入Holder
                holder = new CommentViewHolder();

                holder.avatar = iconImg;
                holder.nick = nickName;
                holder.content = content;
                holder.time = time;

                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
                if (holder == null) {
                    // A recycled view without a CommentViewHolder tag is replaced by a fresh
                    // inflation through a second call with null.
                    return getView(pos, null, parent);
                }
            }

            bindComment(item, holder);

        }

        return convertView;
    }

    /**
     * 点击列表尾部按钮时调用
     * 
     * @param view
     */
    @Override
    public final void onClick(View view) {
        // Without a listener the click does nothing and the footer keeps its state.
        if (listener != null) {
            if (view == footer) {
                listener.onLoadMore();
                // Set after onLoadMore returns, so any state the listener sets on the footer
                // during that call is overwritten by STATE_LOADING.
                footer.setState(ListBottomView.STATE_LOADING);
            }
        }
    }

}
