/*
 * Handles the channel screen's header buttons: back just closes it, and complete either saves a
 * changed channel choice or finishes with RESULT_CANCELED.
 */
package com.cylara.shejian.activity;

import android.app.Activity;

import com.billy.prefs.ChannelPrefs;
import com.cylara.shejian.app.AppGlobal;
import com.cylara.shejian.component.ActionCallback;

final class ChannelConfirmListener extends ActionCallback {
	final ChannelActivity activity;

	ChannelConfirmListener(ChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBackClick() {
		activity.finish();
	}

	@Override
	public final void onCompleteClick() {
		int preChannelId = ChannelPrefs.getSelectId();
		if (activity.channelId != preChannelId) {
			// ChannelSaveRunnable writes the choice, then sets RESULT_OK and finishes the screen
			// itself.
			AppGlobal.postToWorker(new ChannelSaveRunnable(this));
		} else {
			//不需要切换，直接跳转回主页面
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
		}
	}
}
