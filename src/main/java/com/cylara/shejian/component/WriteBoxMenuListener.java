/*
 * Handles the write box's menu: choice 0 clears all text, choice 1 trims the text to the length
 * limit and choice 2 dismisses the dialog.
 */
package com.cylara.shejian.component;

import android.content.DialogInterface;
import android.text.Editable;

final class WriteBoxMenuListener implements android.content.DialogInterface.OnClickListener {
	
	final WriteBoxView writeBox;

	WriteBoxMenuListener(WriteBoxView writeBoxView) {
		this.writeBox = writeBoxView;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: // 清空内容
                writeBox.input.getText().clear();
                break;
            case 1: // 截断超出部分
                Editable edit = writeBox.input.getText();
                int maxLen = writeBox.maxLength;
                // Deletes from index maxLength to the end. With maxLength 140 and 150 characters
                // it removes 10, leaving exactly 140.
                edit.delete(maxLen, edit.length());
                break;
            case 2: // 取消
                dialog.dismiss();
                break;
        }
    }
}
