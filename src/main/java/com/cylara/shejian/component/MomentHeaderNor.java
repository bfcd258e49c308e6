/*
 * A configurable title bar. The constructors inflate its layout, wire the clicks and hide the
 * right image, right voice image and right text; setMode then shows parts, picks colors and stores
 * the mode. onClick reports back taps to an ActionCallback in every mode, but what a tap on a
 * right-hand part fires depends on the stored mode, so setMode must run before those taps mean
 * anything. The text setters fill the left and middle labels.
 */
package com.cylara.shejian.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylara.shejian.R;

public class MomentHeaderNor extends RelativeLayout implements View.OnClickListener {
	private ImageView logoIcon, rightVoiceImage;
	private ImageView rightImage;
	private TextView leftText, middleText, rightText;
	private ImageView slidingImage;
	private RelativeLayout mainLayout;
	/**
	 * Null until setListener runs; while it is null every tap is ignored.
	 */
	private ActionCallback listener;

	/**
	 * Both theme colors are read once at init; the modes swap which one is the background and
	 * which is the text color.
	 */
	private int headerBgColor, mainBgColor;
	/**
	 * Starts at 0, which matches no branch in setMode or onClick, so until setMode runs the
	 * right-hand parts fire nothing.
	 */
	private int mode;

	public MomentHeaderNor(Context context) {
		super(context);
		initViews();
	}

	public MomentHeaderNor(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MomentHeaderNor(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.moment_header_nor, this, true);

		slidingImage = (ImageView) findViewById(R.id.header_nor_img_sliding);
		slidingImage.setOnClickListener(this);
		logoIcon = (ImageView) findViewById(R.id.header_nor_img_logo_icon);
		logoIcon.setOnClickListener(this);
		rightVoiceImage = (ImageView) findViewById(R.id.header_nor_img_right_voice);
		rightVoiceImage.setOnClickListener(this);
		leftText = (TextView) findViewById(R.id.header_nor_txt_left);
		leftText.setOnClickListener(this);
		mainLayout = (RelativeLayout) findViewById(R.id.rela_main);

		headerBgColor = getContext().getResources().getColor(
				R.color.header_nor_bg_color);
		mainBgColor = getContext().getResources().getColor(
				R.color.bg_header_main_color);

		middleText = (TextView) findViewById(R.id.header_nor_txt_middle);

		rightText = (TextView) findViewById(R.id.header_nor_txt_right);
		rightText.setOnClickListener(this);

		rightImage = (ImageView) findViewById(R.id.header_nor_img_right);
		// These three start hidden; modes 3, 5 and 8 show the right image, mode 8 the voice image,
		// and modes 2 and 9 the right text.
		rightImage.setVisibility(View.GONE);
		rightImage.setOnClickListener(this);
		rightVoiceImage.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
	}

	// Modes 1-9 choose which header parts are shown and the color scheme.
	public final void setMode(int mode) {
		// Each branch sets only the parts it names, so whatever an earlier call showed stays
		// shown: calling mode 8 and then mode 9 leaves the right image and voice image visible.
		this.mode = mode;
		// Modes 1 and 7 put the header color behind text in the main color; every other mode
		// inverts this.
		if (mode == 1) {
			leftText.setVisibility(View.VISIBLE);
			logoIcon.setVisibility(View.GONE);
			mainLayout.setBackgroundColor(headerBgColor);
			middleText.setTextColor(mainBgColor);
			leftText.setTextColor(mainBgColor);
			rightText.setTextColor(mainBgColor);
			
		} else if (mode == 2) {
			middleText.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.VISIBLE);
			leftText.setVisibility(View.VISIBLE);
			mainLayout.setBackgroundColor(mainBgColor);
			leftText.setTextColor(headerBgColor);
			slidingImage.setBackgroundResource(R.drawable.ic_header_back);
			rightText.setOnClickListener(this);
			middleText.setTextColor(headerBgColor);
		} else if (mode == 3) {
			middleText.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.VISIBLE);
			leftText.setVisibility(View.VISIBLE);

			mainLayout.setBackgroundColor(mainBgColor);
			slidingImage.setBackgroundResource(R.drawable.ic_header_back);
			leftText.setTextColor(headerBgColor);
		} else if (mode == 4) {
			mainLayout.setBackgroundColor(mainBgColor);
			leftText.setVisibility(View.VISIBLE);
			slidingImage.setBackgroundResource(R.drawable.ic_header_back);
			leftText.setTextColor(headerBgColor);
			middleText.setVisibility(View.VISIBLE);
		} else if (mode == 5) {
			mainLayout.setBackgroundColor(mainBgColor);
			rightImage.setVisibility(View.VISIBLE);
			leftText.setTextColor(headerBgColor);
			middleText.setVisibility(View.VISIBLE);
			middleText.setTextColor(headerBgColor);
			slidingImage.setBackgroundResource(R.drawable.ic_header_back);
		} else if (mode == 6) {
			rightImage.setVisibility(View.GONE);
			middleText.setVisibility(View.VISIBLE);
			slidingImage.setVisibility(View.VISIBLE);
			leftText.setTextColor(headerBgColor);
			middleText.setTextColor(headerBgColor);
			mainLayout.setBackgroundColor(mainBgColor);
			slidingImage.setBackgroundResource(R.drawable.ic_header_back);
		} else if (mode == 7) {
			rightImage.setVisibility(View.GONE);
			middleText.setVisibility(View.GONE);
			slidingImage.setVisibility(View.VISIBLE);
			leftText.setTextColor(mainBgColor);
			mainLayout.setBackgroundColor(headerBgColor);
			slidingImage.setBackgroundResource(R.drawable.ic_signup_back);
		} else if (mode == 8) {
			mainLayout.setBackgroundColor(mainBgColor);
			rightImage.setVisibility(View.VISIBLE);
			middleText.setVisibility(View.VISIBLE);
			slidingImage.setVisibility(View.VISIBLE);
			rightVoiceImage.setVisibility(View.VISIBLE);
			leftText.setTextColor(headerBgColor);
			middleText.setTextColor(headerBgColor);
			slidingImage.setBackgroundResource(R.drawable.ic_header_back);
		} else if (mode == 9) {
			mainLayout.setBackgroundColor(mainBgColor);
			middleText.setVisibility(View.VISIBLE);
			slidingImage.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.VISIBLE);
			leftText.setTextColor(headerBgColor);
			slidingImage.setBackgroundResource(R.drawable.ic_header_back);
			// Mode 9 also relabels the right text from a string resource, and in this mode a tap
			// on it becomes onCompleteClick.
			String rightTextStr = getResources().getString(R.string.channel_header_txt_complete);
			rightText.setText(rightTextStr);
		}
	}

	public final void setListener(ActionCallback l) {
		listener = l;
	}

	public final void setLeftText(String text) {
		leftText.setText(text);
	}

	public final void setMiddleTextColor(int color) {
		middleText.setTextColor(color);
	}

	public final void setMiddleText(String text) {
		// Showing the label here lets a caller set a title even after mode 7 has hidden it.
		middleText.setVisibility(View.VISIBLE);
		middleText.setText(text);
	}

	@Override
	public void onClick(View v) {
		if (listener == null)
			return;
		// The left image, logo and left text all act as back, whatever the mode.
		if (v == slidingImage || v == logoIcon || v == leftText) {
			listener.onBackClick();
		} else if (v == rightImage) {
			if (mode == 2) {
				listener.onCloseClick();
			} else if (mode == 5 || mode == 3 || mode == 8) {
				listener.onRightImageClick();
			}
		} else if (v == rightText) {
			// The right text closes in mode 2 and completes in mode 9, matching the label that
			// mode 9 sets.
			if (mode == 2) {
				listener.onCloseClick();
			} else if (mode == 9) {
				listener.onCompleteClick();
			}
		} else if (v == rightVoiceImage) {
			if (mode == 8) {
				listener.onVoiceClick();
			}
		}
	}

}
