package com.midelio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.accessibility.AccessibilityEvent;

import com.norbebex.accessibility.Test11;
import com.sybenex.LoginScreen;
import com.teldalio.chatlock.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SMLockServiceTest {
	static final String WA = "com.whatsapp", HOME = "com.android.launcher",
			ORCA = "com.facebook.orca", HEAD = "android.view.ViewGroup", ACT = "android.widget.FrameLayout";
	Application app = RuntimeEnvironment.getApplication();
	ServiceController<SMLockService> controller;
	SMLockService svc;

	@Before
	public void setUp() {
		SMLockService.isAuthenticated = false;
		LoginScreen.currentHomePackage = HOME;
		PackageInfo wa = new PackageInfo();
		wa.packageName = WA;
		wa.applicationInfo = new ApplicationInfo();
		wa.applicationInfo.packageName = WA;
		wa.applicationInfo.name = "WhatsApp";
		shadowOf(app.getPackageManager()).installPackage(wa);
		SMPKGManager.SetPrefString(SMContants.KPREF_CHATLOCK_PACKAGES,
				"{\"packages\":[{\"pkgname\":\"com.whatsapp\",\"status\":\"on\"}]}", app);
	}

	void start(String status, String policy) {
		SMPKGManager.SetPrefString(SMContants.KPREF_LOCK_STATUS, status, app);
		SMPKGManager.SetPrefString(SMContants.KPREF_RELOCKPOLICY, policy, app);
		controller = Robolectric.buildService(SMLockService.class).create();
		svc = controller.get();
		svc.onServiceConnected();
	}

	/** Android's event for pkg's window in front; returns the activity the service started, or null. */
	Intent event(String pkg, String cls) {
		AccessibilityEvent e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		e.setPackageName(pkg);
		e.setClassName(cls);
		svc.onAccessibilityEvent(e);
		return shadowOf(app).getNextStartedActivity();
	}

	boolean asks(String pkg) {
		Intent i = event(pkg, ACT);
		return i != null && i.getComponent().getClassName().equals(LoginScreen.class.getName());
	}

	boolean opensChatHeadGuard() {
		Intent i = event(ORCA, HEAD);
		return i != null && i.getComponent().getClassName().equals(Test11.class.getName());
	}

	/** What LoginScreen does after the right PIN. */
	void unlock() {
		new ServiceManager(app, new Handler()).send(Message.obtain(null, SMLockService.MSG_OPCODEAUTHENTICATE));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lockedAppInFrontStartsLoginScreen() {
		start("on", SMContants.KPREF_RP_ALWAYS);
		Intent i = event(WA, ACT);
		assertEquals(LoginScreen.class.getName(), i.getComponent().getClassName());
		assertEquals("Authenticate", i.getStringExtra(SMLockService.SERVICE_OPCODE));
	}

	@Test
	public void statusOffOrUnlockedAppAsksNothing() {
		start("off", SMContants.KPREF_RP_ALWAYS);
		assertFalse(asks(WA));
		svc.updateStatus(true);
		event(HOME, ACT);
		assertTrue(asks(WA));
		LockAppInfo wa = new LockAppInfo();
		wa.setPkgName(WA);
		wa.setStatus("off");
		SMPKGManager.UpdateChatAppStatus(wa, app);
		event(HOME, ACT);
		assertFalse(asks(WA));
	}

	@Test
	public void loginScreenAuthenticatesTheServiceAndFinishesOnItsAnswer() {
		start("on", SMContants.KPREF_RP_ALWAYS);
		Intent asked = event(WA, ACT);
		SMPKGManager.SetPrefString(SMContants.USER_PASSWORD, "1111", app);
		SMPKGManager.SetPrefString(SMContants.USER_SECURITY_QUESTION, "q", app);
		SMPKGManager.SetPrefString(SMContants.USER_ANSWER, "a", app);
		LoginScreen login = Robolectric.buildActivity(LoginScreen.class, asked).setup().get();
		for (int k = 0; k < 4; k++)
			login.findViewById(R.id.BUTTON_ONE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SMLockService.isAuthenticated);
		assertTrue(login.isFinishing());
	}

	@Test
	public void everyTimeLetsTheFirstSwitchBackInAndAsksOnTheNext() {
		start("on", SMContants.KPREF_RP_ALWAYS);
		assertTrue(asks(WA));
		event(app.getPackageName(), ACT);
		unlock();
		assertFalse(asks(WA));
		event(HOME, ACT);
		assertFalse(asks(WA));
		assertFalse(SMLockService.isAuthenticated);
		event(HOME, ACT);
		assertTrue(asks(WA));
	}

	@Test
	public void untilScreenOffAsksAgainOnlyAfterScreenOff() {
		start("on", SMContants.KPREF_RP_TILLSCREENOFF);
		asks(WA);
		unlock();
		for (int k = 0; k < 2; k++) {
			event(HOME, ACT);
			assertFalse(asks(WA));
		}
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		event(HOME, ACT);
		assertTrue(asks(WA));
	}

	@Test
	public void untilSixtySecondsTheRelockTaskRestoresLocking() throws Exception {
		start("on", SMContants.KPREF_RP_TILL_TIME);
		asks(WA);
		unlock();
		event(HOME, ACT);
		assertFalse(asks(WA));
		Field relock = SMLockService.class.getDeclaredField("timerForReLockPolicy");
		relock.setAccessible(true);
		assertNotNull(relock.get(null));
		event(HOME, ACT);
		assertFalse(asks(WA));
		svc.ReLockPolicyTaskFunc();
		assertNull(relock.get(null));
		event(HOME, ACT);
		assertTrue(asks(WA));
	}

	@Test
	public void chatHeadOpensItsGuardOnceUntilHome() {
		start("on", SMContants.KPREF_RP_ALWAYS);
		assertTrue(opensChatHeadGuard());
		assertFalse(opensChatHeadGuard());
		event(HOME, ACT);
		assertTrue(opensChatHeadGuard());
	}
}
