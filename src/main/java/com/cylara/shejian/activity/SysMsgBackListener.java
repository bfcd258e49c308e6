/*
 * Header callback for the system message screen; back only finishes the activity.
 */
package com.cylara.shejian.activity;

import com.cylara.shejian.component.ActionCallback;

final class SysMsgBackListener extends ActionCallback {
	final SysMsgActivity activity;

	SysMsgBackListener(SysMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBackClick() {
		activity.finish();
	}
}
