/*
 * Turns an image-picker result into a compressed bitmap for the input screen. The Uri is resolved
 * to a file path through the content resolver's DATA column, and the file is checked before it is
 * decoded and compressed. The task reports to InputHandler: 258 opens the loading dialog, then 257
 * carries the bitmap or 260 carries an error string. A missing or empty path sends 260 without
 * 258, and a null Uri sends nothing.
 */
package com.cylara.shejian.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;

import com.billy.util.BitmapUtils;
import com.cylara.shejian.R;

import java.io.File;

final class InputPickImageTask implements Runnable {
    final InputActivity activity;
    /**
     * The picker's result intent; only its data Uri is read.
     */
    private final Intent intent;

    InputPickImageTask(InputActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        Uri uri = intent.getData();
        if (uri != null) {
            String[] proj = {MediaColumns.DATA};

            // Only the DATA column is requested. The query may return null, which is handled as no
            // path.
            Cursor cursor = activity.getContentResolver().query(uri, proj,
                    null, null, null);
            // No cursor, row or DATA column leaves the path null: reported below as a missing file.
            String path = null;
            if (cursor != null) {
                try {
                    int column_index = cursor
                            .getColumnIndex(MediaColumns.DATA);
                    // moveToFirst is false for an empty cursor, and getColumnIndex returns -1 when
                    // the column is absent; either case leaves path null.
                    if (cursor.moveToFirst() && column_index >= 0) {
                        path = cursor.getString(column_index);
                    }
                } finally {
                    // The cursor is closed in finally, so it is released even if reading the row
                    // throws.
                    cursor.close();
                }
            }
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    Message message = Message.obtain();
                    message.what = 258;
                    activity.handler.sendMessage(message);
                    // imagePath is set only for an existing file; InputHandler passes it along as
                    // the image's path.
                    activity.imagePath = path;
                    Bitmap bitmap = null;
                    // decodeFile returns null for a file it cannot decode. That leaves bitmap null
                    // and leads to the 260 error, which also dismisses the dialog opened by 258.
                    Bitmap src = BitmapFactory.decodeFile(activity.imagePath);
                    if (src != null && !src.isRecycled()) {
                        bitmap = BitmapUtils.compressBitmap(src);
                        src.recycle();
                    }
                    if (bitmap != null) {
                        Message msg = Message.obtain();
                        msg.what = 257;
                        msg.obj = bitmap;
                        activity.handler.sendMessage(msg);
                    } else {
                        String errorStr = activity.getResources().getString(R.string.input_tips_error);
                        Message msg = Message.obtain();
                        msg.what = 260;
                        msg.obj = errorStr;
                        activity.handler.sendMessage(msg);
                    }
                } else {
                    // An existing path whose file is gone and an empty path both report the same
                    // file-not-exist message.
                    String errorStr = activity.getResources().getString(R.string.input_tips_error_file_not_exist);
                    Message message = Message.obtain();
                    message.what = 260;
                    message.obj = errorStr;
                    activity.handler.sendMessage(message);
                }
            } else {
                String errorStr = activity.getResources().getString(R.string.input_tips_error_file_not_exist);
                Message message = Message.obtain();
                message.what = 260;
                message.obj = errorStr;
                activity.handler.sendMessage(message);
            }
        }
    }
}
