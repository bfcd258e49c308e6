/*
 * Draws a filled bar between the top and bottom padding to mark a position. With a ViewPager it
 * becomes the pager's page listener: onPageScrolled stores the page and fraction, onDraw places a
 * bar one equal page share wide there, and every page event is also passed on to pageListener.
 * Without a pager, setTabBounds and selectTab choose which pixel span the bar covers.
 */
package com.cylara.shejian.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 页面指示下划线：绑定 ViewPager 时在当前页所占的等分宽度下画线并随滑动移动；
 * 不绑定 ViewPager 时用 setTabBounds 给出的横向区间，画在 selectTab 选中的那一段下面。
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private static final int FADE_FRAME_MS = 30;

	/**
	 * 是否在停止滑动后淡出
	 */
	boolean isFading;
	final Paint fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 每帧减少的透明度
	 */
	int fadeStep;
	final Runnable fadeOutTask = new FadeOutTask(this);

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageListener;
	private int scrollState;
	private int currentPage;
	private float positionOffset;

	private List<Offset> tabBounds;
	private int selectedTab;

	public UnderlinePageIndicator(Context context) {
		super(context);
		init();
	}

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 画笔颜色和淡出参数；下划线默认常显
	 */
	public final void init() {
		fadePaint.setColor(0xFF33B5E5);
		fadePaint.setAlpha(0xFF);
		isFading = false;
		// 400 ms at 30 ms per frame is 13 frames in integer division, so each step removes 255 /
		// 13 = 19 alpha.
		fadeStep = 0xFF / (400 / FADE_FRAME_MS);
	}

	public final void setViewPager(ViewPager pager) {
		if (viewPager == pager) {
			return;
		}
		if (viewPager != null) {
			// A pager holds a single such listener, so the old pager is detached before this view
			// takes over the new one; anyone else wanting the events uses setPageListener.
			viewPager.setOnPageChangeListener(null);
		}
		viewPager = pager;
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	/**
	 * 页面事件在本控件处理后转给 listener
	 */
	public final void setPageListener(ViewPager.OnPageChangeListener listener) {
		pageListener = listener;
	}

	/**
	 * 各个标签的左右位置（像素），列表下标即标签下标
	 */
	public final void setTabBounds(List<Offset> bounds) {
		tabBounds = bounds;
		invalidate();
	}

	public final void selectTab(int index) {
		selectedTab = index;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float top = getPaddingTop();
		float bottom = getHeight() - getPaddingBottom();
		if (viewPager == null) {
			// An unset list or an out-of-range index, including the initial 0 on an empty list,
			// draws nothing.
			if (tabBounds != null && selectedTab >= 0 && selectedTab < tabBounds.size()) {
				Offset tab = tabBounds.get(selectedTab);
				canvas.drawRect(tab.first, top, tab.second, bottom, fadePaint);
			}
			return;
		}
		if (viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		// Clamped so a stale page beyond a shrunk adapter still lands on the last slot.
		int page = Math.min(currentPage, count - 1);
		int paddingLeft = getPaddingLeft();
		float pageWidth = (getWidth() - paddingLeft - getPaddingRight()) / (1f * count);
		// With 300 px of inner width and 3 pages the slots are 100 px; page 1 at offset 0.5 puts
		// the bar from 150 to 250.
		float left = paddingLeft + pageWidth * (page + positionOffset);
		canvas.drawRect(left, top, left + pageWidth, bottom, fadePaint);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		if (pageListener != null) {
			pageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		currentPage = position;
		positionOffset = offset;
		invalidate();
		if (pageListener != null) {
			pageListener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// While a scroll is in progress onPageScrolled already moves the bar; only a selection
		// made at rest jumps it straight to the new page.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			positionOffset = 0;
			invalidate();
		}
		if (pageListener != null) {
			pageListener.onPageSelected(position);
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPage = savedState.currentPage;
		// Only the page is restored; offset and scroll state keep their current values.
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState savedState = new SavedState(super.onSaveInstanceState());
		savedState.currentPage = currentPage;
		return savedState;
	}

	static class SavedState extends BaseSavedState {
		int currentPage;

		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The int follows the base state, the same order SavedState(Parcel) reads it back.
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPage);
		}
	}
}
