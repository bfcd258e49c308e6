package com.cylara.shejian.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;

import com.billy.util.BitmapUtils;
import com.cylara.shejian.R;

import java.io.File;

/**
 * Loads the photo at activity.imagePath. Does nothing if the path is empty or the file does not
 * exist.
 */
final class InputLoadImageTask implements Runnable {
    final InputActivity activity;

    InputLoadImageTask(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!TextUtils.isEmpty(activity.imagePath)) {
            File file = new File(activity.imagePath);
            if (file.exists()) {
                Message loadingMsg = Message.obtain();
                loadingMsg.what = 258;
                activity.handler.sendMessage(loadingMsg);
                Bitmap rawBitmap = BitmapFactory.decodeFile(activity.imagePath);
                Bitmap bitmap = BitmapUtils.compressBitmap(rawBitmap);
                // The full-size source is recycled once the compressed copy exists; only the copy
                // is posted with 257.
                if (rawBitmap != null && !rawBitmap.isRecycled()) rawBitmap.recycle();
                Message message = Message.obtain();
                message.what = 257;
                message.obj = bitmap;
                // A file that cannot be decoded reports the input error, as a picked one does.
                if (bitmap == null) {
                    message.what = 260;
                    message.obj = activity.getResources().getString(R.string.input_tips_error);
                }
                activity.handler.sendMessage(message);
            }
        }
    }
}
