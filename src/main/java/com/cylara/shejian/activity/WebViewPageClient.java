/*
 * Keeps every navigation inside the activity's WebView and shows a cancelable loading dialog for
 * each page start, dismissed when the page finishes.
 */
package com.cylara.shejian.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.billy.dialog.LoadingDialog;
import com.cylara.shejian.R;

final class WebViewPageClient extends WebViewClient {

	final WebViewActivity activity;

	WebViewPageClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.loadingHelper != null) {
			activity.loadingHelper.dismiss();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// A redirect starts a page again before the first finishes; its dialog is closed first.
		if (activity.loadingHelper != null) {
			activity.loadingHelper.dismiss();
		}
		// 开启等待进度框
		activity.loadingHelper = new LoadingDialog(activity, R.style.MyDialog);
		// The dialog can be cancelled by back or an outside touch, so a slow page does not lock
		// the screen.
		activity.loadingHelper.setCancelable(true);
		activity.loadingHelper.setCanceledOnTouchOutside(true);
		activity.loadingHelper.show();
	}

	// 所有链接都在当前WebView中打开
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (activity.webView != null) {
			activity.webView.loadUrl(url);
		}
		// Returning true tells WebView the URL was handled here, since loadUrl was already called
		// on it.
		return true;
	}
}
