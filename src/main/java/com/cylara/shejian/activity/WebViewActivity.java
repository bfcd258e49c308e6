/*
 * Shows the page named by the web_url extra in a WebView under a header, with page and chrome
 * clients built around this activity. The back key walks back through the WebView history before
 * closing the screen.
 */
package com.cylara.shejian.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.billy.dialog.LoadingDialog;
import com.cylara.shejian.R;
import com.cylara.shejian.activity.base.BaseActivity;
import com.cylara.shejian.component.MomentHeaderNor;

public class WebViewActivity extends BaseActivity {

	private String url;

	WebView webView;
	MomentHeaderNor header;

	LoadingDialog loadingHelper;
	ProgressBar progressBar;

	/**
	 * Both clients are built during field initialisation, before onCreate runs, and each receives
	 * this activity.
	 */
	private WebViewClient webViewClient = new WebViewPageClient(this);
	private WebChromeClient webChromeClient = new WebViewChromeClient(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);

		Intent intent = this.getIntent();
		if (intent != null) {
			url = intent.getStringExtra("web_url");
		}

		header = (MomentHeaderNor) findViewById(R.id.webview_header);
		header.setListener(new WebViewBackListener(this));
		header.setMode(4);

		Resources rs = this.getResources();
		String txt_title_default = rs
				.getString(R.string.webview_str_title_default);
		header.setMiddleText(txt_title_default);

		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		webView = (WebView) findViewById(R.id.webview);
		// A missing or empty extra loads nothing and leaves a blank WebView.
		if (!TextUtils.isEmpty(url))
			webView.loadUrl(url);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				// Consuming the event stops the default back handling from also closing the
				// screen.
				return true;
			}
			// With no history left, finish runs and the event still passes to the superclass.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
