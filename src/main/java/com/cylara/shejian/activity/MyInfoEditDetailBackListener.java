/*
 * Header callback for the profile detail edit screen; the back button simply finishes that
 * activity.
 */
package com.cylara.shejian.activity;

import com.cylara.shejian.component.ActionCallback;

final class MyInfoEditDetailBackListener extends ActionCallback {
	final MyInfoEditDetailActivity activity;

	MyInfoEditDetailBackListener(MyInfoEditDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBackClick() {
		activity.finish();
	}
}
