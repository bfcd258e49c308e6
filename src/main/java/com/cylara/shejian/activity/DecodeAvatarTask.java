/*
 * Runnable that decodes the picture at the activity's avatarPath and reports progress to the
 * activity's handler through numeric message codes.
 */
package com.cylara.shejian.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;

import com.billy.util.BitmapUtils;

import java.io.File;

final class DecodeAvatarTask implements Runnable {
	final MyInfoEditActivity activity;
	
	DecodeAvatarTask( MyInfoEditActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// 解析bitmap,通知view更新
		if (!TextUtils.isEmpty(activity.avatarPath)) {
			File file = new File(activity.avatarPath);
			// Nothing is sent when the path is empty or the file is gone, so no loading state
			// starts.
			if (file.exists()) {
				// 256 goes out before decoding so the screen can show loading while the decode
				// runs.
				Message msg = Message.obtain();
				msg.what = 256;
				activity.handler.sendMessage(msg);
				Bitmap bitmap = BitmapFactory
						.decodeFile(activity.avatarPath);
				Bitmap comp_bitmap = BitmapUtils
						.compressBitmap(bitmap);
				// The full-size source is recycled once the compressed copy exists; message 257
				// carries only what compressBitmap returned, as obj.
				if(bitmap != null && !bitmap.isRecycled()) 
					bitmap.recycle();
				Message msg2 = Message.obtain();
				msg2.what = 257;
				msg2.obj = comp_bitmap;
				activity.handler.sendMessage(msg2);
			}
		}
	}
}
