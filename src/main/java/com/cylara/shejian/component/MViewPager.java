package com.cylara.shejian.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MViewPager extends ViewPager {
  public MViewPager(Context context) {
    super(context);
  }

  public MViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Final override that only delegates to the superclass, so subclasses cannot override setOnPageChangeListener.
   */
  @Override
  public final void setOnPageChangeListener(OnPageChangeListener listener) {
    super.setOnPageChangeListener(listener);
  }

}
