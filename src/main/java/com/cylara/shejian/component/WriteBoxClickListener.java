/*
 * Forwards every click to WriteBoxView.onWriteBoxClick, so the click behavior lives in
 * WriteBoxView and not in this listener.
 */
package com.cylara.shejian.component;

import android.view.View;

final class WriteBoxClickListener implements View.OnClickListener {
	
	final WriteBoxView writeBox;

	WriteBoxClickListener(WriteBoxView writeBoxView) {
		this.writeBox = writeBoxView;
	}

    @Override
    public void onClick(View v) {
        WriteBoxView.onWriteBoxClick(writeBox);
    }
}
