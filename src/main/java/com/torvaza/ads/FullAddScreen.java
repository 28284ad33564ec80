/*
 * Activity that shows the current full-screen ad image in a WebView, taking the image and click
 * URLs from FullScreenAdvertisment's static fields. The launching intent must carry a "caller"
 * extra, which is forwarded to WebViewActivity when the ad is touched. The skip button stays
 * hidden until the page finishes loading and then closes the activity. Because back is ignored,
 * skip and touching the ad are the only ways out.
 */
package com.torvaza.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalio.chatlock.R;

public class FullAddScreen extends Activity {
	public WebView fullscrn;	
	private ImageView skip;
	private TextView textView;
	private String caller = "";


	/**
	 * Format string with one %s slot for an image src.
	 */
	public static final String HTML_FORMAT_TRANS = "<html>"
			+ "<body style=\"text-align: center; vertical-align: left;\">"
			+ "<img src = \"%s\" />" + "</body></html>";


	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.fullscreenadd);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Bundle extras = getIntent().getExtras();
		// getExtras is null when the intent has no extras, so the launching intent must set
		// "caller".
		caller = extras.getString("caller");

		skip = (ImageView) findViewById(R.id.imageskip);
		textView = (TextView) findViewById(R.id.textView1);
		// Hidden until onPageFinished reveals it.
		skip.setVisibility(View.GONE);
		skip.setOnClickListener(new OnClickListener() 
		{           
			public void onClick(View v) 
			{
				finish();
			}
		});

		fullscrn = (WebView) findViewById(R.id.fulladd);
		// Both branches set the same value, Color.TRANSPARENT.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			fullscrn.setBackgroundColor(Color.TRANSPARENT);
		else
			this.fullscrn.setBackgroundColor(Color.TRANSPARENT);

		// When no ad URL is stored yet, nothing is loaded and the WebView stays blank.
		if(FullScreenAdvertisment.AdsUrl != null)
		{	
			String html =  "<html><body><img src=\""+TextUtils.htmlEncode(FullScreenAdvertisment.AdsUrl)+"\" width=\""+"100%"+"\" height=\""+"100%"+"\"\"/></body></html>";

			fullscrn.loadData(html, "text/html", null);

		}
		fullscrn.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Only ACTION_DOWN opens the click URL; returning true consumes every touch, so
				// the WebView neither scrolls nor follows links.
				switch (event.getAction()) 
				{								

				case MotionEvent.ACTION_DOWN:
					StartWebView(FullScreenAdvertisment.ClickUrl);

					break;	
					
				}
				return true;
			}
		});


		fullscrn.setWebViewClient(new WebViewClient() 
		{
			public void onPageFinished(WebView view, String url) 
			{
				// The skip button appears and the loading text is hidden only after the ad page
				// has loaded.
				skip.setVisibility(View.VISIBLE);
				skip.invalidate();
				textView.setVisibility(View.GONE);
			}
		});
	}

	public void StartWebView(String url) {

		// A missing ClickUrl, or one of three characters or fewer, is ignored.
		if (url != null && url.length() > 3) {

			Intent i = new Intent(FullAddScreen.this, WebViewActivity.class);
			i.putExtra("urlToOpen", url);
			i.putExtra("caller", caller);
			startActivity(i);
			finish();
		}

	}

	
	// Back is ignored while the ad is shown
	public void onBackPressed() {
	}
}
