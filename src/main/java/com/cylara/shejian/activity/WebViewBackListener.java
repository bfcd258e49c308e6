/*
 * Header callback for the web view screen; back finishes the activity rather than stepping back in
 * page history.
 */
package com.cylara.shejian.activity;

import com.cylara.shejian.component.ActionCallback;

final class WebViewBackListener extends ActionCallback {
	final WebViewActivity activity;

	WebViewBackListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBackClick() {
		activity.finish();
	}

}
