package com.torvaza.ads;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldalio.chatlock.R;

/**
 * Shows the page at the "urlToOpen" extra. The "caller" extra names the screen that started it.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);

		WebView webView = (WebView) findViewById(R.id.webview);
		// With a WebViewClient set, links open in this WebView rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("urlToOpen");
		if (url != null)
			webView.loadUrl(url);
	}
}
