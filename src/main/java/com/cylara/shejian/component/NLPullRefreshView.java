/*
 * Builds a header in code as the first child of a vertical layout and hides it with a negative top
 * margin equal to its height. A downward drag is intercepted only when the inner list is at its
 * top and no refresh runs. Each move shifts the margin and switches between NORMAL and READY.
 * Releasing in READY pins the header open and calls onRefresh; releasing in NORMAL animates it
 * shut through the Scroller and computeScroll. setRefreshing hands the closing to RefreshHandler.
 */
package com.cylara.shejian.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.net.DateUtils;
import com.cylara.shejian.net.DensityUtil;

/**
 * 下拉刷新布局：列表在顶部时下拉，头部随手指露出；拉过头部高度后松开即回调 onRefresh，
 * 刷新结束由 setRefreshing 收起头部。
 */
public class NLPullRefreshView extends LinearLayout {

	enum Status {
		NORMAL, READY, REFRESHING
	}

	View headerView;
	View progressView;
	View tipView;
	private ImageView arrowView;
	private TextView timeView;

	Scroller scroller;
	/**
	 * 头部高度的负值，也是头部收起时的 topMargin
	 */
	int scrollDistance;
	Status refreshStatus = Status.NORMAL;

	private ChannelCallback refreshListener;
	private Handler handler;
	private int lastY;
	private int touchSlop;

	public NLPullRefreshView(Context context) {
		super(context);
		init();
	}

	public NLPullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 添加头部，只执行一次
	 */
	public final void init() {
		// Both constructors call init, and this check keeps a second call from adding another
		// header.
		if (headerView != null) {
			return;
		}
		Context context = getContext();
		setOrientation(VERTICAL);
		scroller = new Scroller(context);
		// Uses the main looper, so message 256 is handled on the UI thread whatever thread calls
		// setRefreshing.
		handler = new RefreshHandler(this, Looper.getMainLooper());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// If dipToPx gives 120, this is -120: the header is 120 px tall and starts at topMargin
		// -120, just above the view.
		scrollDistance = -DensityUtil.dipToPx(context, 60.0F);

		LinearLayout header = new LinearLayout(context);
		header.setOrientation(HORIZONTAL);
		header.setGravity(Gravity.CENTER);

		arrowView = new ImageView(context);
		arrowView.setImageResource(android.R.drawable.arrow_down_float);
		header.addView(arrowView);

		ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		bar.setVisibility(View.GONE);
		header.addView(bar);
		progressView = bar;

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(DensityUtil.dipToPx(context, 10.0F), 0, 0, 0);
		TextView tip = new TextView(context);
		tip.setText("下拉刷新");
		texts.addView(tip);
		tipView = tip;
		timeView = new TextView(context);
		timeView.setTextSize(12);
		texts.addView(timeView);
		header.addView(texts);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, -scrollDistance);
		lp.topMargin = scrollDistance;
		headerView = header;
		addView(headerView, 0, lp);
	}

	public final void setRefreshListener(ChannelCallback listener) {
		refreshListener = listener;
	}

	/**
	 * 刷新结束：success 为 true 时记下这次刷新的时间，然后收起头部
	 */
	public final void setRefreshing(boolean success) {
		if (success) {
			AppGlobal.postToWorker(new SaveRefreshTimeTask(this, System.currentTimeMillis()));
		}
		// Closing is not done inline; it waits for RefreshHandler to get message 256.
		handler.sendEmptyMessage(256);
	}

	/**
	 * 箭头和时间重新显示，回到未下拉时的样子
	 */
	static void resetHeader(NLPullRefreshView view) {
		view.arrowView.setImageResource(android.R.drawable.arrow_down_float);
		view.arrowView.setVisibility(View.VISIBLE);
		view.timeView.setVisibility(View.VISIBLE);
	}

	private void showRefreshTime() {
		long time = getContext().getSharedPreferences("RMD_REFRSHTIME", Context.MODE_PRIVATE)
				.getLong("key_time", 0);
		// A missing key reads as 0, which leaves the time line blank.
		timeView.setText(time > 0 ? "最后更新：" + DateUtils.formatTime(time) : "");
	}

	/**
	 * 列表第一项完全露出（或列表为空）时才允许下拉
	 */
	private boolean isListAtTop() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AbsListView && child.getVisibility() == View.VISIBLE) {
				AbsListView list = (AbsListView) child;
				if (list.getChildCount() == 0) {
					return true;
				}
				// The first row must not sit above the list's top padding, so a list scrolled even
				// 1 px blocks the pull.
				return list.getFirstVisiblePosition() == 0
						&& list.getChildAt(0).getTop() >= list.getListPaddingTop();
			}
		}
		// With no visible AbsListView child, pulling is always allowed.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward move beyond touchSlop is taken. lastY is reset here, so the first
			// move in onTouchEvent does not jump by the slop.
			if (refreshStatus != Status.REFRESHING && y - lastY > touchSlop && isListAtTop()) {
				lastY = y;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			moveHeader(y - lastY);
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			break;
		}
		return true;
	}

	/**
	 * 头部跟随手指移动一半的距离；露出整个头部后提示松开刷新
	 */
	private void moveHeader(int dy) {
		if (refreshStatus == Status.REFRESHING) {
			return;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		// Half the finger distance: a 100 px drag lowers the header 50 px. The max keeps it from
		// hiding further than its height, and there is no lower limit on how far down it can go.
		lp.topMargin = Math.max(scrollDistance, lp.topMargin + dy / 2);
		headerView.setLayoutParams(lp);

		if (tipView.getVisibility() != View.VISIBLE) {
			showRefreshTime();
			tipView.setVisibility(View.VISIBLE);
		}
		// READY only once the margin passes 0, with the whole header shown; exactly 0 stays
		// NORMAL.
		if (lp.topMargin > 0) {
			refreshStatus = Status.READY;
			((TextView) tipView).setText("松开立即刷新");
			arrowView.setImageResource(android.R.drawable.arrow_up_float);
		} else {
			refreshStatus = Status.NORMAL;
			((TextView) tipView).setText("下拉刷新");
			arrowView.setImageResource(android.R.drawable.arrow_down_float);
		}
	}

	private void release() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		int top = lp.topMargin;
		// A release while REFRESHING matches neither branch, so the open header stays where it is.
		if (refreshStatus == Status.READY) {
			refreshStatus = Status.REFRESHING;
			arrowView.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);
			((TextView) tipView).setText("正在刷新...");
			// 停在头部刚好完全露出的位置，收起时从这里滚回 scrollDistance
			scroller.forceFinished(true);
			lp.topMargin = 0;
			headerView.setLayoutParams(lp);
			if (refreshListener != null) {
				refreshListener.onRefresh();
			}
		} else if (refreshStatus == Status.NORMAL) {
			// startScroll takes a delta: from -40 the target is -160, and the max in computeScroll
			// stops the margin at scrollDistance.
			scroller.startScroll(0, top, 0, scrollDistance);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
			lp.topMargin = Math.max(scroller.getCurrY(), scrollDistance);
			headerView.setLayoutParams(lp);
			invalidate();
		}
	}
}
