package com.torvaza.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.teldalio.chatlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullAddScreenTest {

	@Test
	public void showsAdAndTouchOpensClickUrlWhileBackDoesNothing() {
		FullScreenAdvertisment.AdsUrl = "http://ads.example/full.png";
		FullScreenAdvertisment.ClickUrl = "http://ads.example/go";
		FullAddScreen screen = Robolectric.buildActivity(FullAddScreen.class,
				new Intent().putExtra("caller", "Test11")).setup().get();
		WebView ad = (WebView) screen.findViewById(R.id.fulladd);
		assertTrue(shadowOf(ad).getLastLoadData().data.contains("src=\"http://ads.example/full.png\""));

		screen.onBackPressed();
		assertFalse(screen.isFinishing());

		long now = SystemClock.uptimeMillis();
		ad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://ads.example/go", web.getStringExtra("urlToOpen"));
		assertEquals("Test11", web.getStringExtra("caller"));
		assertTrue(screen.isFinishing());

		// An ad without a click URL stays on touch
		FullScreenAdvertisment.ClickUrl = null;
		screen = Robolectric.buildActivity(FullAddScreen.class, new Intent().putExtra("caller", "Test11")).setup().get();
		screen.findViewById(R.id.fulladd).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertFalse(screen.isFinishing());
	}
}
