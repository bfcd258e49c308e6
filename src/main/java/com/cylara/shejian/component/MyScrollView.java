/*
 * A ScrollView that lets its single child be dragged past the ends with damping and springs it
 * back on release. onMeasure records whether the child is taller than the view, and onTouchEvent
 * shifts the child by relayout during a move and animates it home on release. super.onTouchEvent
 * still runs for every event, so normal scrolling continues.
 */
package com.cylara.shejian.component;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	View contentView;

	private VelocityTracker velocityTracker = null;
	private float lastY;
	/**
	 * Pixel limit checked in ACTION_MOVE against the child's top minus the step.
	 */
	private final int maxOffsetDistance = 250;
	private final int animDuration = 180;

	/**
	 * Last size from onSizeChanged; onMeasure compares the child's height with this value, which
	 * is 0 before the first size change.
	 */
	private int height;
	private int width;
	RectF contentBounds = null;
	boolean scrollEnabled = true;

	private boolean contentOverflows = false;
	

	public MyScrollView(Context context) {
		super(context);
		contentView = null;
		velocityTracker = null;
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		contentView = null;
		velocityTracker = null;
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		contentView = null;
		velocityTracker = null;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			// Only the first child is tracked; with no child contentView stays null and
			// onTouchEvent passes straight to ScrollView.
			contentView = getChildAt(0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (contentView != null) {
			contentBounds = new RectF(contentView.getLeft(),
					contentView.getTop(), contentView.getRight(),
					contentView.getBottom());
			int contentHeight = contentView.getHeight();
			// Both heights come from earlier layout passes, not from this measure, so the overflow
			// flag trails a change in content size.
			if(contentHeight<=height){
				contentOverflows = false;
			}else {
				contentOverflows = true;
			}
		}
		setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		height = h;
		width = w;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (contentView != null && scrollEnabled) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
					velocityTracker.addMovement(ev);
				} else {
					velocityTracker.clear();
				}
				lastY = ev.getY();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (velocityTracker != null) {
					velocityTracker.addMovement(ev);
					velocityTracker.computeCurrentVelocity(500);
				}

				float y1 = lastY != 0 ? lastY : ev.getY();
				int deltaY = (int) (ev.getY() - y1);
				lastY = ev.getY();
				int contentPos = contentView.getTop();
				int scrollY = getScrollY();
				int height = getHeight();
				int scrollRange = computeVerticalScrollRange();
				boolean scroll = false;
				if(contentView !=null && contentOverflows){
					// An overflowing child is pulled only while the view sits at its top or bottom
					// edge; inside the range ScrollView scrolls as usual.
					if (scrollY == 0 || scrollY + height >= scrollRange) {
						// With the child's top at 100 and a step of -30, |100 + 30| = 130 is
						// within 250 and the drag applies; a top of 240 with a step of -20 gives
						// 260 and is refused.
						if (Math.abs(contentPos - deltaY) > maxOffsetDistance) {
							scroll = false;
						} else {
							scroll = true;
						}
					} else {
						scroll = false;
					}
				}else if(contentView !=null && !contentOverflows){
					if(Math.abs(contentPos - deltaY) > maxOffsetDistance){
						scroll = false;
					}else{
						scroll = true;
					}
				}
				
				if(scroll){
					// damp the drag so the content moves slower than the finger
					double damping = 0.2;
					// A 30 px step moves the child 6 px; steps under 5 px truncate to 0 and leave
					// it still.
					int move = (int) (deltaY * damping);
					contentView
							.layout(contentView.getLeft(), contentView.getTop()
									+ move, contentView.getRight(),
									contentView.getBottom() + move);
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				int adjustedTop = contentView.getTop();
				boolean scroll = false;
				if (contentView != null && contentOverflows) {
					if (adjustedTop != 0) {
						scroll = true;
					}
				} else {
					if (adjustedTop != 0) {
						scroll = true;
					}
				}

				if (scroll) {
					int pos = contentView.getTop();
					// Translates by minus the current top so the child appears at rest; fill-after
					// keeps the end frame, and ScrollViewAnimationListener receives the animation
					// events.
					TranslateAnimation autoMove = new TranslateAnimation(0, 0,
							0, -pos);
					autoMove.setFillAfter(true);
					autoMove.setDuration(animDuration);
					AccelerateInterpolator interpolator = new AccelerateInterpolator(
							1.0f);
					autoMove.setInterpolator(interpolator);
					autoMove.setAnimationListener(new ScrollViewAnimationListener(
							this));
					contentView.startAnimation(autoMove);
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
