/*
 * Caches the views of one inflated message row, so getView and MsgItemBinder can rebind a recycled
 * row without calling findViewById again; MsgListAdapter fills every public field right after
 * inflating and stores the holder as the row's tag.
 */
package com.cylara.shejian.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewHolder {

    public View rootView;

    public TextView nickName;

    public TextView location;

    public TextView comment;

    public TextView praiseCount;

    public TextView commentCount;

    public TextView timeText;

    public ImageView likeButton;

    public ImageView userIcon;

    public ImageView firstImage;

    public LinearLayout rowOneLayout;

    public LinearLayout rowTwoLayout;

    public ImageView rowOneImage1;

    public ImageView rowOneImage2;

    public ImageView rowOneImage3;

    public ImageView rowTwoImage1;

    public ImageView rowTwoImage2;

    public ImageView rowTwoImage3;

    public ViewHolder(final MsgListAdapter msgListAdapter) {
        mOwner = msgListAdapter;
    }

    /**
     * The adapter that created this holder, set once in the constructor.
     */
    final MsgListAdapter mOwner;

}
