/*
 * Tab header bar: it inflates three tab buttons and an underline indicator, and forwards taps on
 * the buttons to one PageCallbacks listener. The hosting screen calls bindViewPager so the
 * indicator follows the pager and may add a page listener through bindPageListener. Both calls do
 * nothing when the layout has no indicator.
 */
package com.cylara.shejian.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cylara.shejian.R;

public class HomePageHeaderSub extends RelativeLayout implements View.OnClickListener {

	private LinearLayout finderButton;
	private LinearLayout timelineButton;
	private LinearLayout profileButton;
	
	private PageCallbacks tabClickListener = null;
	
	private UnderlinePageIndicator indicator;
	
	public HomePageHeaderSub(Context context) {
		super(context);
		initViews();
	}

	public HomePageHeaderSub(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public HomePageHeaderSub(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attached to this layout, so the inflated buttons become children and the findViewById
		// calls below can find them.
		inflater.inflate(R.layout.moment_header_sub_val, this, true);
		
		finderButton = (LinearLayout)findViewById(R.id.linear_btn_finder);
		finderButton.setOnClickListener(this);

		timelineButton = (LinearLayout)findViewById(R.id.linear_btn_timeline);
		timelineButton.setOnClickListener(this);
		
		profileButton = (LinearLayout)findViewById(R.id.linear_btn_profile);
		profileButton.setOnClickListener(this);
		
		indicator = (UnderlinePageIndicator)findViewById(R.id.header_sub_indicator);
	}

	public final void bindViewPager(ViewPager pager) {
		if(indicator!=null)
			indicator.setViewPager(pager);
	}
	
	public final void bindPageListener(ViewPager.OnPageChangeListener listener) {
		if(indicator!=null)
			indicator.setPageListener(listener);
	}
	
	public final void setTabClickListener(PageCallbacks listener) {
		tabClickListener = listener;
	}
	
	@Override
	public void onClick(View v) {
		// Taps made before setTabClickListener is called, or taps on other views, do nothing.
		if(tabClickListener != null) {
			if(v == timelineButton) {
				tabClickListener.onTimelineClick();
			}
			else if(v == finderButton) {
				tabClickListener.onFinderClick();
			}
			else if(v == profileButton) {
				tabClickListener.onProfileClick();
			}
		}
	}
	
    /**
     * Empty; calling it has no effect.
     */
    public static void reset()
    {
    }


}
