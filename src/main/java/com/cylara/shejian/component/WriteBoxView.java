/*
 * Builds a text box from an EditText, a hidden overflow tip at bottom left and a counter at bottom
 * right, all inside this RelativeLayout, whose own background is the frame. Typing is watched by a
 * WriteBoxTextWatcher and counter taps by a WriteBoxClickListener, both given this view.
 * onWriteBoxClick chooses a menu from the current length and the tip's visibility, and
 * markOverflow reveals the tip.
 */
package com.cylara.shejian.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylara.shejian.R;
import com.cylara.shejian.net.DensityUtil;

/**
 * 140字输入框：右下角显示剩余字数，边框随字数变绿或变红；超出时显示提示。
 * 点击剩余字数：超出时可清空或截断，提示还在时可隐藏提示，否则有内容时可清空。
 */
public class WriteBoxView extends RelativeLayout {

	EditText input;
	int maxLength = 140;
	/**
	 * 超出字数的提示
	 */
	View tipsView;
	TextView counterView;
	int counterMarginFilled;
	int counterMarginEmpty;
	/**
	 * 边框（本控件自身的背景）
	 */
	View frameView;
	/**
	 * 字数不超过 maxLength 时为 true
	 */
	boolean valid = true;

	public WriteBoxView(Context context) {
		super(context);
		initViews();
	}

	public WriteBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		Context context = getContext();
		int padding = DensityUtil.dipToPx(context, 8.0F);
		counterMarginEmpty = padding;
		counterMarginFilled = padding;

		frameView = this;
		frameView.setBackgroundResource(R.drawable.tw_bg_write_140);

		input = new EditText(context);
		input.setGravity(Gravity.TOP | Gravity.LEFT);
		input.setMinLines(5);
		// Removing the field's own background leaves the layout's frame as the only border.
		input.setBackgroundDrawable(null);
		input.setHint("说点什么吧…");
		// The 28 dp bottom padding keeps typed text clear of the tip and counter, which sit 8 dp
		// above the bottom edge.
		input.setPadding(padding, padding, padding, DensityUtil.dipToPx(context, 28.0F));
		addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView tips = new TextView(context);
		// The tip text takes maxLength once, here.
		tips.setText("已超过" + maxLength + "字");
		tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tips.setTextColor(0xFFD03030);
		tips.setVisibility(View.GONE);
		LayoutParams tipsLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tipsLp.addRule(ALIGN_PARENT_LEFT);
		tipsLp.addRule(ALIGN_PARENT_BOTTOM);
		tipsLp.leftMargin = padding;
		tipsLp.bottomMargin = padding;
		addView(tips, tipsLp);
		tipsView = tips;

		counterView = new TextView(context);
		// With an empty box the counter starts at the full 140.
		counterView.setText(String.valueOf(maxLength));
		counterView.setPadding(padding, 0, 0, 0);
		LayoutParams counterLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		counterLp.addRule(ALIGN_PARENT_RIGHT);
		counterLp.addRule(ALIGN_PARENT_BOTTOM);
		counterLp.rightMargin = counterMarginEmpty;
		counterLp.bottomMargin = padding;
		addView(counterView, counterLp);

		input.addTextChangedListener(new WriteBoxTextWatcher(this));
		counterView.setOnClickListener(new WriteBoxClickListener(this));
	}

	public final String getText() {
		return input.getText().toString();
	}

	static void onWriteBoxClick(WriteBoxView box) {
		AlertDialog.Builder builder = new AlertDialog.Builder(box.getContext());
		int length = box.input.length();
		// Checked in order, so overflow wins: with 150 characters the three-item menu opens even
		// if the tip is showing; with 0 characters and the tip shown, only the hide menu appears.
		if (length > box.maxLength) {
			builder.setItems(new String[] { "清空内容", "截断超出部分", "取消" },
					new WriteBoxMenuListener(box));
		} else if (box.tipsView.getVisibility() == View.VISIBLE) {
			builder.setItems(new String[] { "隐藏提示", "取消" },
					new WriteBoxHideDialogListener(box));
		} else if (length > 0) {
			builder.setItems(new String[] { "清空数据", "取消" },
					new WriteBoxClearDialogListener(box));
		} else {
			// Empty box and no tip: nothing to offer, so no dialog is shown.
			return;
		}
		builder.show();
	}

	static void markOverflow(WriteBoxView box) {
		box.tipsView.setVisibility(View.VISIBLE);
	}
}
