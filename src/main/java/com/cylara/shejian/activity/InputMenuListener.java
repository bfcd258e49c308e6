/*
 * Opens the picture-source dialog, keeps it in activity.alertDialog and sends its choices to
 * InputMenuItemListener, which reaches the activity through this object's field.
 */
package com.cylara.shejian.activity;

import com.billy.dialog.PicSelectDialog;
import com.cylara.shejian.component.SimpleAction;

final class InputMenuListener extends SimpleAction {
    final InputActivity activity;

    InputMenuListener(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.alertDialog = new PicSelectDialog(activity);
        activity.alertDialog.setListener(new InputMenuItemListener(this));
        activity.alertDialog.setCancelable(true);
        activity.alertDialog.show();
    }
}
