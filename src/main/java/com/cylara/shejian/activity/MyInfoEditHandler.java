/*
 * Main-looper handler for the profile edit screen. It turns numeric message codes into loading,
 * avatar, toast and finish steps, and starts the profile update once upload keys arrive.
 */
package com.cylara.shejian.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cylara.shejian.R;
import com.cylara.shejian.remote.UserInfoPresenter;

import java.util.List;

final class MyInfoEditHandler extends Handler {
	final MyInfoEditActivity activity;
	
	MyInfoEditHandler( MyInfoEditActivity activity, Looper looper ) {
		super(looper);
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 256 and 257 are the codes DecodeAvatarTask sends before and after decoding the avatar.
		case 256:
			activity.showLoading();
			break;
		case 257:
			activity.dismissLoading();
			Object bObj = msg.obj;
			// A null or non-Bitmap obj leaves the current icon in place, but loading has already
			// been dismissed.
			if(bObj != null && bObj instanceof Bitmap) { 
				Bitmap bitmap = (Bitmap) bObj;
				activity.userIcon.setImageBitmap(bitmap);
			}
			break;
		case 258:
			Resources rs = activity.getResources();
			String error_input = rs.getString(R.string.userinfo_edit_getbitpmap_error);
			activity.showCustomToast(error_input, false);
			break;
		case 301:
			@SuppressWarnings("unchecked")
			List<String> keys = (List<String>) msg.obj;
			// Only the first key is used, as the logo URL, sent with the pending nick, sex and
			// description held on the activity. A null or empty list sends no update.
			if(keys != null && keys.size() > 0){
				String logoUrl = keys.get(0);
				//request update
				UserInfoPresenter.getInstance().updateUserInfo(
						logoUrl, activity.pendingNick, activity.pendingSex, activity.pendingDesc);
			}
			break;
		case -301:
			activity.showToast("获取token失败..");
			break;
		// 600 marks success and closes the screen; -600 only dismisses loading, so the screen
		// stays open.
		case 600:
			activity.dismissLoading();
			activity.showToast("同步成功");
			activity.finish();
			break;
		case -600:
			activity.dismissLoading();
			activity.showToast("同步失败");
			break;
		default:
			break;
		} 
	}
}
