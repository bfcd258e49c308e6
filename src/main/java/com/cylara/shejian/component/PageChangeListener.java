package com.cylara.shejian.component;

import android.support.v4.view.ViewPager;

/**
 * Declares no members of its own; every method comes from ViewPager.OnPageChangeListener.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {

}
