package com.torvaza.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.teldalio.chatlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@Test
	public void loadsTheUrlItGets() {
		WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("urlToOpen", "http://ads.example/go").putExtra("caller", "FullAddScreen")).setup().get();
		assertEquals("http://ads.example/go",
				shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
