/*
 * Handles the write box's clear dialog: choice 0 empties the input text and choice 1 dismisses the
 * dialog; any other index does nothing.
 */
package com.cylara.shejian.component;

import android.content.DialogInterface;

final class WriteBoxClearDialogListener implements android.content.DialogInterface.OnClickListener {
	
	final WriteBoxView writeBox;

	WriteBoxClearDialogListener(WriteBoxView writeBoxView) {
		this.writeBox = writeBoxView;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: // 清空数据
                // Clears the existing Editable in place instead of setting new text.
                writeBox.input.getText().clear();
                break;
            case 1: // 取消
                dialog.dismiss();
                break;
        }
    }
}
