/*
 * A bottom bar with comment and like buttons; a comment tap calls onRefresh on the RefreshCallback
 * given to setListener, while like taps, and any tap before a listener is set, do nothing.
 */
package com.cylara.shejian.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cylara.shejian.R;

public class MsgDetailBottomBtnGroup extends LinearLayout implements View.OnClickListener {
	private LinearLayout commentButton;
	private LinearLayout likeButton;
	
	private RefreshCallback listener;

	public MsgDetailBottomBtnGroup(Context context) {
		super(context);
		initViews();
	}

	public MsgDetailBottomBtnGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Both constructors run this, so the layout is inflated and both buttons are wired before any
	 * caller can reach them.
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.msg_detail_bottom_btn_group, this, true);
		commentButton = (LinearLayout) findViewById(R.id.msg_detail_bottom_btn_comment);
		commentButton.setOnClickListener(this);
		likeButton = (LinearLayout) findViewById(R.id.msg_detail_bottom_btn_likee);
		likeButton.setOnClickListener(this);
	}// initViews

	public final void setListener(RefreshCallback l){
		listener = l;
	}

	@Override
	public void onClick(View v) {
		if(listener==null) return;
		if(v==commentButton){
			listener.onRefresh();
		}else if(v==likeButton){
			// no action
		}
	}
}
