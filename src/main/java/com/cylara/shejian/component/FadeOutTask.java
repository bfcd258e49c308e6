/*
 * Fades the indicator out: each run lowers its paint alpha by fadeStep, and the task reposts
 * itself every 30 ms until alpha reaches 0 or isFading becomes false.
 */
package com.cylara.shejian.component;

final class FadeOutTask implements Runnable {
	
	final UnderlinePageIndicator indicator;
	
	FadeOutTask(UnderlinePageIndicator underlinePageIndicator) {
		this.indicator = underlinePageIndicator;
	}

    @Override
    public void run() {
        if (indicator.isFading) {
            // Clamped at 0. For example, alpha 255 with step 51 reaches 0 on the fifth run, 120 ms
            // after the first.
            int alpha = Math.max(indicator.fadePaint.getAlpha() - indicator.fadeStep, 0);
            indicator.fadePaint.setAlpha(alpha);
            indicator.invalidate();
            if (alpha > 0) {
                indicator.postDelayed(this, 30L);
            }
        }
    }
    
}
