/*
 * Records which main tab is showing and tells that page it is visible. Tab 0 also refreshes behind
 * a loading dialog when more than an hour has passed since lastResumeTime.
 */
package com.cylara.shejian.activity;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;

import com.cylara.shejian.R;

final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;
	
	MainPageChangeListener( MainActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageSelected(int position) {
		// 判斷tab的位置
		activity.currentTab = position;
		if (activity.currentTab == 0) {
			if (activity.firstPage != null) {
				activity.firstPage.onPageShow();
			}
			
			// A zero lastResumeTime means no time was recorded, so the stale check is skipped.
			if(activity.lastResumeTime != 0) { 
				long curTime = System.currentTimeMillis();
				
				// 60*60*1000 ms is one hour. For example, 3,700,000 ms elapsed refreshes and
				// resets the stamp to now, while 3,500,000 does not. Math.abs also counts a clock
				// that moved backwards.
				if(Math.abs(activity.lastResumeTime - curTime) > 60 * 60 * 1000) { 
					Resources rs = activity.getResources();
					String jiaguWen = rs.getString(R.string.home_tips_jiaguwen_running);
					activity.showLoadingDialog(jiaguWen);
					activity.firstPage.refresh();
					activity.lastResumeTime = curTime;
				}
			}
		} else if (activity.currentTab == 1) {
			activity.secondPage.onPageShow();
		} else if (activity.currentTab == 2) {    
			activity.msgPage.onPageShow();
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
}
