/*
 * Persists the selected channel id and name into the RMS_ChannelId preferences, then finishes the
 * channel screen with RESULT_OK so its caller can tell the channel changed.
 */
package com.cylara.shejian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.cylara.shejian.app.AppGlobal;

final class ChannelSaveRunnable implements Runnable {
	final ChannelConfirmListener listener;

	ChannelSaveRunnable(ChannelConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		//保存
		final int selectChannelId = listener.activity.channelId;
		SharedPreferences preferences = AppGlobal.getAppContext()
				.getSharedPreferences("RMS_ChannelId",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("selectId", selectChannelId);
		// commit writes before returning, so the id is stored before the name and before the
		// screen finishes.
		editor.commit();

		//选中频道名字
		final String selectName = listener.activity.channelName;
		preferences = AppGlobal.getAppContext().getSharedPreferences(
				"RMS_ChannelId", Context.MODE_PRIVATE);
		editor = preferences.edit();
		editor.putString("select_name", selectName);
		editor.commit();

		listener.activity.setResult(Activity.RESULT_OK);
		listener.activity.finish();
	}
}
