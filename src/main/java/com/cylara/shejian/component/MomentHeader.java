/*
 * Inflates a top bar holding a logo, a sliding image, a message button, a more button and an
 * unread-count badge, and forwards taps on two of these to one ViewActionAdapter. Taps that arrive
 * before setListener is called are dropped.
 */
package com.cylara.shejian.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylara.shejian.R;

public class MomentHeader extends RelativeLayout implements View.OnClickListener {
	private ImageView logoIcon = null;
	private ImageView msgButton = null;
	private ImageView slidingImage = null;
	private ImageView moreButton;
	private TextView countText;

	/**
	 * Null until setListener runs; onClick checks it before dispatching anything.
	 */
	private ViewActionAdapter listener = null;

	public MomentHeader(Context context) {
		super(context);
		initViews();
	}

	public MomentHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MomentHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.moment_header, this, true);

		logoIcon = (ImageView) findViewById(R.id.header_logo_icon);
		logoIcon.setOnClickListener(this);
		slidingImage = (ImageView) findViewById(R.id.header_img_sliding);
		slidingImage.setOnClickListener(this);
		msgButton = (ImageView) findViewById(R.id.header_btn_msg);
		msgButton.setOnClickListener(this);
		moreButton = (ImageView) findViewById(R.id.header_more);
		moreButton.setOnClickListener(this);
		
		countText = (TextView)findViewById(R.id.header_txt_cnt);
	}

	/**
	 * Shows the badge only for a positive count, so 3 shows "3"; zero or a negative count hides it
	 * with GONE so it takes no space.
	 */
	public final void setUnreadCount(int count){
		if(count>0){
			countText.setVisibility(View.VISIBLE);
			countText.setText(count+"");
		}else{
			countText.setVisibility(View.GONE);
		}
	}
	
	public final void setListener(ViewActionAdapter l) {
		listener = l;
	}

	@Override
	public void onClick(View v) {
		if (listener == null)
			return;

		// The message button calls the no-argument onAction while the more button passes the
		// tapped view to onAction; taps on the logo and sliding image are ignored.
		if (v == logoIcon) {
			// no action
		} else if (v == msgButton) {
			listener.onAction();
		} else if (v == slidingImage) {
			// no action
		} else if(v == moreButton){
			listener.onAction(v);
		}
	}

}
