package com.cylara.shejian.activity;

import com.cylara.shejian.component.PageCallbacks;

/**
 * Forwards the three tab selections as indexes 0, 1 and 2 to activity.viewPager.
 */
final class TabSelectCallback extends PageCallbacks {
	final MainActivity activity;
	
	TabSelectCallback( MainActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	protected final void onTimelineClick() {
		this.activity.viewPager.setCurrentItem(1);
	}
	
	@Override
	protected final void onFinderClick() {
		this.activity.viewPager.setCurrentItem(0);
	}
	
	@Override
	protected final void onProfileClick() {
		this.activity.viewPager.setCurrentItem(2);
	}
}
