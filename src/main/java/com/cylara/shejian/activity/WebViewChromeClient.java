/*
 * Mirrors page loading into the web screen's chrome: progress values drive the progress bar,
 * hidden at 100 and shown from 1 to 99, and the page title becomes the header's middle text.
 */
package com.cylara.shejian.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebViewChromeClient extends WebChromeClient {

	final WebViewActivity activity;

	WebViewChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (activity.progressBar != null) {
			activity.progressBar.setProgress(newProgress);
		}
		if (newProgress >= 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else if (newProgress > 0) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (activity.header != null) {
			activity.header.setMiddleText(title);
		}
	}
}
