/*
 * Starts the indicator's fade-out by posting its shared fadeOutTask to the view's message queue,
 * but only while isFading is set, so a cleared flag cancels the start.
 */
package com.cylara.shejian.component;

final class IndicatorRedrawTask implements Runnable {
	
	final UnderlinePageIndicator indicator;
	
	IndicatorRedrawTask(UnderlinePageIndicator underlinePageIndicator) {
		this.indicator = underlinePageIndicator;
	}

    @Override
    public void run() {
        if (indicator.isFading) {
            indicator.post(indicator.fadeOutTask);
        }
    }
    
}
