package com.sm.moreappsbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.example.appnextbannerads.R;
import com.startapp.android.publish.nativead.NativeAdDetails;
import com.startapp.android.publish.nativead.StartAppNativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** TestActivity's more-apps banner, the StartApp network played by StartAppNativeAd.giveAds. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	@Before
	public void setUp() {
		MoreAppsBanner.moBanner = null;
	}

	@After
	public void tearDown() {
		if (MoreAppsBanner.moBanner != null)
			MoreAppsBanner.moBanner.onPause();
		MoreAppsBanner.moBanner = null;
		StartAppNativeAd.giveAds(null);
	}

	/** Idles the main looper while the banner's timer runs, until the title changes from the given text or 3 s pass. */
	private static String nextTitle(AutoResizeTextView title, String from) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!from.contentEquals(title.getText()))
				break;
		}
		return title.getText().toString();
	}

	@Test
	public void showsUninstalledAppsInTurnAndTapReachesListener() throws Exception {
		StartAppNativeAd.giveAds(List.of(new NativeAdDetails("First", "First app", null, "com.example.first", "10"),
				new NativeAdDetails("Installed", "Installed app", null, "com.example.installed", "5"),
				new NativeAdDetails("Second", "Second app", null, "com.example.second", "7")));
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.installed";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
		TestActivity screen = controller.get();
		MoreAppsBanner banner = MoreAppsBanner.moBanner;
		assertSame(screen.findViewById(R.id.test), banner.getParent());
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		banner.setRefreshTime(500);
		Thread timer = null;
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (!before.contains(thread) && thread.getName().startsWith("Timer-"))
				timer = thread;
		AutoResizeTextView title = (AutoResizeTextView) banner.findViewById(1002);
		AutoResizeTextView desc = (AutoResizeTextView) banner.findViewById(10023);

		assertEquals("First", nextTitle(title, ""));
		assertEquals("First app", desc.getText().toString());
		assertEquals("Second", nextTitle(title, "First"));
		assertEquals("Second app", desc.getText().toString());

		boolean[] clicked = new boolean[1];
		banner.setMoreAppsBannerListenr(new MoreAppBannerListner() {
			public void onClose() {
			}

			public void onAdsClick() {
				clicked[0] = true;
			}
		});
		banner.performClick();
		assertTrue(clicked[0]);

		controller.pause().stop().destroy();
		timer.join(1000);
		assertFalse(timer.isAlive());
	}
}
