/*
 * Caches a comment row's avatar, nick, content and time views for CommentAdapter.
 */
package com.cylara.shejian.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class CommentViewHolder {
    public ImageView avatar; // 头像视图

    public TextView content; // 评论内容

    public TextView nick; // 用户昵称

    public TextView time; // 时间
}
