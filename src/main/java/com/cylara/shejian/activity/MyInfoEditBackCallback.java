/*
 * Header callback for the profile edit screen; a back click finishes that activity.
 */
package com.cylara.shejian.activity;

import com.cylara.shejian.component.ActionCallback;

final class MyInfoEditBackCallback extends ActionCallback {
	final MyInfoEditActivity activity;
	
	MyInfoEditBackCallback( MyInfoEditActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public final void onBackClick() {
		this.activity.finish();
	}
}
