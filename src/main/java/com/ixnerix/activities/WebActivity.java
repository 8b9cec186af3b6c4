package com.ixnerix.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page given by the "url" extra; back
 * returns to the about screen.
 */
public class WebActivity extends Activity {

	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mWebView = new WebView(this);
		// Links open in this view rather than in a browser
		mWebView.setWebViewClient(new WebViewClient());
		setContentView(mWebView);

		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}
}
