/*
 * Applies image-adding steps for InputActivity on the given looper. It receives 258, 257 and 260
 * from the image load and pick tasks and queues 259 for itself.
 */
package com.cylara.shejian.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.billy.dialog.LoadingDialog;
import com.cylara.shejian.R;

final class InputHandler extends Handler {
    final InputActivity activity;

    InputHandler(InputActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    // 257: image decoded, 258: show loading dialog, 259: dismiss dialog, 260: show error
    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        // A decoded bitmap is added under activity.imagePath, then 259 is queued to close the
        // loading dialog opened by an earlier 258.
        if (what == 257) {
            Bitmap bitmap = (Bitmap) message.obj;
            // activity.imagePath holds the file path of the image being added.
            activity.imageArea.addImage(bitmap, activity.imagePath);
            Message dismissMsg = Message.obtain();
            dismissMsg.what = 259;
            activity.handler.sendMessage(dismissMsg);
        } else if (what == 258) {
            // Each 258 builds a new dialog and overwrites activity.dialog, so 259 and 260 dismiss
            // only the most recent one.
            activity.dialog = new LoadingDialog(activity, R.style.MyDialog);
            activity.dialog.setCancelable(true);
            activity.dialog.show();
            String string = activity.getResources().getString(R.string.input_loading_tips);
            activity.dialog.showTips(string);
        } else if (what == 259) {
            if (activity.dialog != null) activity.dialog.dismiss();
        } else if (what == 260) {
            // For 260, obj must be the error text as a String; the toast is shown before the
            // dialog is dismissed.
            String string = (String) message.obj;
            activity.showCustomToast(string, false);
            if (activity.dialog != null) activity.dialog.dismiss();
        }
    }
}
