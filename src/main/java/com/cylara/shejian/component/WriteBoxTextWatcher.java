/*
 * Updates the write box after each edit. It picks the frame background and counter margin for
 * empty, within-limit and over-limit text, sets the valid flag and shows how many characters are
 * left.
 */
package com.cylara.shejian.component;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import com.cylara.shejian.R;

final class WriteBoxTextWatcher implements TextWatcher {
	
	final WriteBoxView writeBox;

	WriteBoxTextWatcher(WriteBoxView writeBoxView) {
		this.writeBox = writeBoxView;
	}

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text uses counterMarginFilled, then a red frame with valid false above
        // maxLength, or a green frame with valid true at or below it.
        if (writeBox.input.length() > 0) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) writeBox.counterView
                    .getLayoutParams();
            lp.rightMargin = writeBox.counterMarginFilled;

            if (writeBox.input.length() > writeBox.maxLength) {
                WriteBoxView.markOverflow(writeBox);
                writeBox.frameView
                        .setBackgroundResource(R.drawable.tw_bg_write_140_red);
                writeBox.valid = false;
            } else {
                writeBox.frameView
                        .setBackgroundResource(R.drawable.tw_bg_write_140_green);
                writeBox.valid = true;
            }
        } else {
            // Empty text uses the plain frame and counterMarginEmpty; this branch leaves valid at
            // its previous value.
            writeBox.frameView
                    .setBackgroundResource(R.drawable.tw_bg_write_140);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) writeBox.counterView
                    .getLayoutParams();
            lp.rightMargin = writeBox.counterMarginEmpty;
        }
        // The remaining count can go negative: with maxLength 140, 145 characters show -5, and
        // exactly 140 shows 0.
        writeBox.counterView.setText(""
                + (writeBox.maxLength - s.length()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
