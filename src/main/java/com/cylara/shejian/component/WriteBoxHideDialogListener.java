/*
 * Handles the write box's hide dialog: choice 0 hides the tips view with GONE, so it takes no
 * layout space; choice 1 dismisses the dialog, and other indices are ignored.
 */
package com.cylara.shejian.component;

import android.content.DialogInterface;
import android.view.View;

final class WriteBoxHideDialogListener implements android.content.DialogInterface.OnClickListener {
	
	final WriteBoxView writeBox;

	WriteBoxHideDialogListener(WriteBoxView writeBoxView) {
		this.writeBox = writeBoxView;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: // 隐藏
                writeBox.tipsView.setVisibility(View.GONE);
                break;
            case 1: // 取消
                dialog.dismiss();
                break;
        }
    }
}
