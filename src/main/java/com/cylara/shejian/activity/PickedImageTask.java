/*
 * Resolves an image picked from the gallery into a file path and a compressed bitmap for the
 * avatar editor, reporting through the activity's handler. It reads the DATA column for the
 * returned content URI, then sends 256 once the file is found, 257 with the scaled bitmap on
 * success, or 258 with an error string. The found path is also kept in avatarPath. An intent
 * without a data URI sends nothing at all.
 */
package com.cylara.shejian.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.billy.util.BitmapUtils;
import com.cylara.shejian.R;

import java.io.File;

final class PickedImageTask implements Runnable {

	final MyInfoEditActivity activity;
	private final Intent intent;

	PickedImageTask(MyInfoEditActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public final void run() {

		Bitmap scaleBitmap = null;

		Uri data = intent.getData();
		if (data != null) {
			String[] cols = new String[] { MediaStore.Images.Media.DATA };
			Cursor cursor = activity.getContentResolver().query(data, cols,
					null, null, null);
			// No cursor, row or DATA column leaves the path null: reported below as a missing file.
			String path = null;
			if (cursor != null) {
				try {
					int index = cursor.getColumnIndex(cols[0]);
					if (cursor.moveToFirst() && index >= 0) {
						path = cursor.getString(index);
					}
				} finally {
					cursor.close();
				}
			}
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				if (file.exists()) {
					Message message = Message.obtain();
					message.what = 256;
					// 256 goes out before decoding, so the handler hears that the file exists
					// before the slower decode and compression finish.
					activity.handler.sendMessage(message);
					//record pic path
					activity.avatarPath = path;
					Bitmap rawBitmap = BitmapFactory
							.decodeFile(activity.avatarPath);
					if (rawBitmap != null && !rawBitmap.isRecycled()) {
						scaleBitmap = BitmapUtils.compressBitmap(rawBitmap);
						// The full-size bitmap is recycled once compressed; only the scaled copy
						// is passed on to the handler.
						rawBitmap.recycle();
					}
					if (scaleBitmap != null) {
						message = Message.obtain();
						message.what = 257;
						message.obj = scaleBitmap;
						activity.handler.sendMessage(message);
					} else {
						// A decode or compress failure is reported with the generic error text
						// rather than the missing-file one.
						final String msg = activity.getResources().getString(
								R.string.input_tips_error);
						message = Message.obtain();
						message.what = 258;
						message.obj = msg;
						activity.handler.sendMessage(message);
					}
				} else {
					final String msg = activity.getResources().getString(
							R.string.input_tips_error_file_not_exist);
					final Message message = Message.obtain();
					message.what = 258;
					message.obj = msg;
					activity.handler.sendMessage(message);
				}
			} else {
				final String msg = activity.getResources().getString(
						R.string.input_tips_error_file_not_exist);
				final Message message = Message.obtain();
				message.what = 258;
				message.obj = msg;
				activity.handler.sendMessage(message);
			}
		}
	}
}
