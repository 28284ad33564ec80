package com.torvaza.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.midelio.SMContants;
import com.norbebex.accessibility.Test11;
import com.sm.smadslib.SMAdsController;
import com.sybenex.CardBackFragment;
import com.sybenex.CardFrontFragment;
import com.sybenex.LoginScreen;
import com.teldalio.chatlock.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/** The banner and the full-screen ad over the login screen, the SM network played by SMAdsController.giveAd. */
@RunWith(RobolectricTestRunner.class)
public class AdvertismentTest {
	private static final long HOUR = 60 * 60 * 1000L;
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		SMAdsController.giveAd(null);
		BannerAdvertisment.AdsUrl = null;
		BannerAdvertisment.ClickUrl = "";
		FullScreenAdvertisment.AdsUrl = null;
		FullScreenAdvertisment.ClickUrl = "";
		CardFrontFragment.bottamAdd = null;
		CardBackFragment.bottamAdd = null;
		LoginScreen.loginScreen = null;
		LoginScreen.loginInForeGround = false;
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString(SMContants.USER_PASSWORD, "1234")
				.putString(SMContants.USER_SECURITY_QUESTION, "Pet?").putString(SMContants.USER_ANSWER, "cat").commit();
		// The host's part: from API 21 getRunningTasks lists the caller's own task, the login screen on top
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, LoginScreen.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
	}

	@After
	public void stopBannerTimer() throws Exception {
		Field timer = BannerAdvertisment.class.getDeclaredField("timer");
		timer.setAccessible(true);
		if (timer.get(null) != null)
			((Timer) timer.get(null)).cancel();
	}

	private static HashMap<String, String> ad(String adsUrl, String clickUrl) {
		HashMap<String, String> ad = new HashMap<>();
		ad.put("AdsUrl", adsUrl);
		ad.put("ClickUrl", clickUrl);
		ad.put("NetworkId", "1");
		ad.put("AdsType", "image");
		return ad;
	}

	private LoginScreen openLogin() {
		LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private long storedTime() {
		return app.getSharedPreferences("ChatFullAdd", Context.MODE_PRIVATE).getLong("lastTime", 0);
	}

	@Test
	public void bannerRequestPutsAdImageIntoLoginCard() throws InterruptedException {
		SMAdsController.giveAd(ad("http://ads.example/banner.png", "http://ads.example/go"));
		LoginScreen screen = openLogin();

		// A new banner's timer requests at once on its own thread and posts to the UI thread
		new BannerAdvertisment(screen);
		for (long end = System.currentTimeMillis() + 3000; shadowOf(CardFrontFragment.bottamAdd).getLastLoadData() == null
				&& System.currentTimeMillis() < end; Thread.sleep(10))
			shadowOf(Looper.getMainLooper()).idle();

		assertTrue(shadowOf(CardFrontFragment.bottamAdd).getLastLoadData().data.contains("src=\"http://ads.example/banner.png\""));
	}

	@Test
	public void noAdChangesNothing() {
		Test11.saveLastFullAdsTime(app, System.currentTimeMillis() - 13 * HOUR);
		long before = storedTime();
		LoginScreen screen = openLogin();

		new BannerAdvertisment(screen).getBannerAdd();
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(shadowOf(CardFrontFragment.bottamAdd).getLastLoadData());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(before, storedTime());
	}

	@Test
	public void overdueFullAdShowsDialogWhoseOkOpensClickUrl() {
		long old = System.currentTimeMillis() - 13 * HOUR;
		Test11.saveLastFullAdsTime(app, old);
		SMAdsController.giveAd(ad("http://ads.example/full.png", "http://ads.example/go"));
		LoginScreen screen = openLogin();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("http://ads.example/full.png",
				shadowOf((WebView) dialog.findViewById(R.id.fulladd)).getLastLoadedUrl());
		assertTrue(storedTime() > old);

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://ads.example/go", web.getStringExtra("urlToOpen"));
	}

	@Test
	public void fullAdWithoutClickUrlOpensNothingOnTouchOrOk() {
		Test11.saveLastFullAdsTime(app, System.currentTimeMillis() - 13 * HOUR);
		SMAdsController.giveAd(ad("http://ads.example/full.png", null));
		LoginScreen screen = openLogin();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		long now = SystemClock.uptimeMillis();
		dialog.findViewById(R.id.fulladd).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void fullAdWithinTwelveHoursIsNotAskedFor() {
		long recent = System.currentTimeMillis() - 11 * HOUR;
		Test11.saveLastFullAdsTime(app, recent);
		SMAdsController.giveAd(ad("http://ads.example/full.png", "http://ads.example/go"));
		openLogin();

		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(recent, storedTime());
	}
}
