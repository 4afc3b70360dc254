/*
 * Builds its WebView in code rather than from a layout. It loads the config's URL under the
 * config's title, and Back walks the page history before the screen closes.
 */
package com.elvavan.cnmeach.module.browser;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvavan.cnmeach.common.base.BaseActivity;

import net.dalrira.WebPageConfig;

/**
 * The in-app browser: shows the page of the WebPageConfig in the extra "config", under its title.
 */
public class WebViewActivity extends BaseActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra must be present, because config is used for both title and URL without a null
		// check.
		WebPageConfig config = (WebPageConfig) getIntent().getSerializableExtra("config");
		webView = new WebView(this);
		// With a WebViewClient set, pages the site opens load inside this WebView instead of being
		// handed to another app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		setTitle(config.getTitle());
		webView.loadUrl(config.getUrl());
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
