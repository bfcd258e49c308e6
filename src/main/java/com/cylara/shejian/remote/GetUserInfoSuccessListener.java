/*
 * Handles the user info response. On status 100 with a parsed MomentInfo, it stores the entity on
 * PublishManager as cachedEntity, dispatches it as message 700 and persists its fields to the
 * RMS_MY_REC preferences file. Other codes, or a null parse, leave the cache untouched and send
 * nothing.
 */
package com.cylara.shejian.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.android.volley.Response.Listener;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.entity.BaseResponse;
import com.cylara.shejian.entity.MomentInfo;
import com.cylara.shejian.net.JsonParser;

import org.json.JSONObject;

final class GetUserInfoSuccessListener implements Listener {
	final GetUserInfoTask task;
	GetUserInfoSuccessListener(GetUserInfoTask task) {
		this.task = task;
	}
	@Override
	public final void onResponse(Object response) {
		final JSONObject data = (JSONObject) response;
		
		BaseResponse result = JsonParser.parseResult(data);
		
		if (result != null && result.code == 100) {
			//result成功
			MomentInfo momentInfo = JsonParser.parseResetInfo(data);
			//保存
			if (momentInfo!=null) {
				// The cache is assigned before dispatchMessage is called, so a subscriber reading
				// cachedEntity while handling 700 finds the new value.
				task.parent.cachedEntity = momentInfo;
				Message msg = Message.obtain();
				msg.what = 700;
				msg.obj = momentInfo;
				task.parent.dispatchMessage(msg);
				
				//保存
				if (momentInfo!=null) {
					saveRemindData(momentInfo);
				}
				
				
			}
		}
	}
	/**
	 * 缓存提醒数据
	 */
	private void saveRemindData(MomentInfo momentInfo)
	{
		SharedPreferences data = AppGlobal.getAppContext()
				.getSharedPreferences("RMS_MY_REC", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = data.edit();
		editor.putString("title", momentInfo.title);
		boolean reg = momentInfo.read;
		editor.putString("contents", momentInfo.content);
		editor.putString("picUrl", momentInfo.url);
		editor.putLong("time", momentInfo.timestamp);
		editor.putInt("resetday", momentInfo.count);
		// The read flag is stored under the key reg and count under resetday, so readers of
		// RMS_MY_REC must use these key names.
		editor.putBoolean("reg", reg);
		editor.commit();
	}
}
