/*
 * A footer view for a list that shows a hint text and, while loading, a progress bar. The state
 * chooses which string the text shows and whether the bar is visible, and setState updates both
 * together. Construction inflates one of two layouts and then starts the view in the initial
 * state.
 */
package com.cylara.shejian.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylara.shejian.R;

public final class ListBottomView extends LinearLayout {
	private TextView hintText;

	private ProgressBar progressBar;

	/**
	 * Zero unless the two-argument constructor sets it, so the one-argument constructor always
	 * gets the plain layout.
	 */
	private int style;

	// 该view的状态
	private int state;

	public static int STATE_LOADING = 1;
	public static int STATE_NO_MORE = 2;
	public static int STATE_INIT = 3;

	public static int STYLE_GREY = 1;

	public ListBottomView(Context context) {
		super(context);
		initViews();
	}

	public ListBottomView(Context context, int style) {
		super(context);
		this.style = style;
		initViews();
	}

	private void initViews() {
		final LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (style == STYLE_GREY) {
			inflater.inflate(R.layout.msgitem_view_bottom_grey, this, true);
		} else
			inflater.inflate(R.layout.msgitem_view_bottom, this, true);

		// Both views come from the layout inflated just above, so these lookups must follow it.
		// setState needs them before its first call, which comes right after.
		progressBar = (ProgressBar) findViewById(R.id.pagination_progress_bar);
		hintText = (TextView) findViewById(R.id.msgitem_bottom_view);

		setState(STATE_INIT);
	}

	public final int getState() {
		return state;
	}

	/**
	 * The state is stored even when s matches none of the three constants; in that case the bar
	 * and text keep whatever the previous call set.
	 */
	public final void setState(int s) {
		state = s;

		if (s == STATE_INIT) {
			progressBar.setVisibility(View.GONE);
			final String str = this.getContext().getResources()
					.getString(R.string.msgitem_bottom_init);
			hintText.setText(str);
		} else if (s == STATE_LOADING) {
			progressBar.setVisibility(View.VISIBLE);
			final String str = this.getContext().getResources()
					.getString(R.string.msgitem_bottom_loading);
			hintText.setText(str);
		} else if (s == STATE_NO_MORE) {
			progressBar.setVisibility(View.GONE);
			final String str = this.getContext().getResources()
					.getString(R.string.msgitem_bottom_nomore);
			hintText.setText(str);
		}
	}
}
