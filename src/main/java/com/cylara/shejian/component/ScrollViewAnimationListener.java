/*
 * Blocks scrolling on MyScrollView while its content animation runs, then turns scrolling back on
 * and lays the content out at contentBounds.
 */
package com.cylara.shejian.component;

import android.view.animation.Animation;

final class ScrollViewAnimationListener implements Animation.AnimationListener {
	
	final MyScrollView scrollView;

	ScrollViewAnimationListener(MyScrollView myScrollView) {
		this.scrollView = myScrollView;
	}

    @Override
    public void onAnimationStart(Animation animation) {
        scrollView.scrollEnabled = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        scrollView.scrollEnabled = true;

        // A view animation moves only the drawn image, so after clearing it the content is laid
        // out at contentBounds, where it appeared. The float bounds are truncated, so 12.7 becomes
        // 12.
        scrollView.contentView.clearAnimation();
        scrollView.contentView.layout((int) scrollView.contentBounds.left,
                (int) scrollView.contentBounds.top,
                (int) scrollView.contentBounds.right,
                (int) scrollView.contentBounds.bottom);
    }
}
