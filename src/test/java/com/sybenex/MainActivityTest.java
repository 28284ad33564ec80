package com.sybenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.midelio.LockAppInfo;
import com.midelio.SMContants;
import com.midelio.SMDeviceAdminReceiver;
import com.midelio.SMLockService;
import com.midelio.SMPKGManager;
import com.teldalio.chatlock.R;
import com.torvaza.chatheads.Demo_Accesability_Class;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Application app;
	private SMLockService service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ApplicationInfo info = new ApplicationInfo();
		info.packageName = "com.whatsapp";
		info.name = "WhatsApp";
		info.nonLocalizedLabel = "WhatsApp";
		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		whatsapp.applicationInfo = info;
		shadowOf(app.getPackageManager()).installPackage(whatsapp);
		// The lock service runs, as MainActivity starts it
		service = Robolectric.buildService(SMLockService.class).create().get();
	}

	/** The app's way in: the launcher, whose right PIN (or no PIN) opens the main screen. */
	private MainActivity open(boolean withPin) {
		if (withPin)
			LoginScreenTest.storePin(app);
		Robolectric.buildActivity(LoginScreen.class).setup();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(app).clearNextStartedActivities();
		return main;
	}

	private static View row(MainActivity main, int id, int position) {
		ListView list = (ListView) main.findViewById(id);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static void drawer(MainActivity main, int position) {
		ListView list = (ListView) main.findViewById(R.id.list_slidermenu);
		list.performItemClick(row(main, R.id.list_slidermenu, position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String title(MainActivity main, int position) {
		return ((TextView) row(main, R.id.LIST_APP_LOCK, position).findViewById(R.id.apptitle)).getText().toString();
	}

	private String nextActivity() {
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void withoutPinTheIntroPagesLeadToSettingThePin() {
		MainActivity main = open(false);
		assertEquals(8, ((ListView) main.findViewById(R.id.list_slidermenu)).getCount());
		ViewPager pager = (ViewPager) main.findViewById(R.id.intro_pager);
		assertEquals(View.VISIBLE, pager.getVisibility());
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		pager.findViewById(R.id.button1).performClick();
		assertEquals(passwordsetActivity.class.getName(), nextActivity());
	}

	@Test
	public void theHomeListLocksAndUnlocksAChatApp() {
		MainActivity main = open(true);
		assertEquals("Gallery", title(main, 0));
		assertEquals("SMS Lock", title(main, 1));
		assertEquals("WhatsApp", title(main, 2));
		row(main, R.id.LIST_APP_LOCK, 2).performClick();
		assertTrue(SMPKGManager.GetPrefString(SMContants.KPREF_CHATLOCK_PACKAGES, app, null)
				.contains("{\"pkgname\":\"com.whatsapp\",\"status\":\"on\"}"));
		assertTrue(service.lockedApps.contains("com.whatsapp"));
		row(main, R.id.LIST_APP_LOCK, 2).performClick();
		assertFalse(service.lockedApps.contains("com.whatsapp"));
		row(main, R.id.LIST_APP_LOCK, 0).performClick();
		assertEquals(SMContants.KPREF_STATUS_ON, SMPKGManager.GetPrefString(SMContants.KPREF_GALLERYSTATUS, app, null));

		// An adapter built on the list itself shows its rows too
		ListView list = (ListView) main.findViewById(R.id.LIST_APP_LOCK);
		View whatsapp = new AppListAdaptermain(main, AppListAdaptermain.mApps).getView(2, null, list);
		assertEquals("WhatsApp", ((TextView) whatsapp.findViewById(R.id.apptitle)).getText().toString());
		// updateList shows a changed list
		HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
		LockAppInfo added = new LockAppInfo();
		added.setPkgName("com.example.chat");
		added.setStatus(SMContants.KPREF_STATUS_OFF);
		home.package_name.add(added);
		home.updateList();
		assertEquals(4, list.getCount());
	}

	@Test
	public void theHomeListLoadsIconsWhenRestoredWithoutTheLoginScreen() throws InterruptedException {
		open(true);
		// The system brings the main screen back after it killed the process: no login screen ran
		LoginScreen.loginScreen = null;
		AppListAdaptermain.mIcons = null;
		Robolectric.buildActivity(MainActivity.class).setup();
		for (long end = System.currentTimeMillis() + 3000; AppListAdaptermain.mIcons == null
				&& System.currentTimeMillis() < end; Thread.sleep(10))
			shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppListAdaptermain.mIcons.containsKey("com.whatsapp"));
	}

	@Test
	public void aTapOnlyAlertsWhileTheLockIsOffAndAsksForAPinWithoutOne() {
		MainActivity main = open(true);
		row(main, R.id.list_slidermenu, 1).findViewById(R.id.checkBox).performClick();
		assertEquals(SMContants.KPREF_STATUS_OFF, SMPKGManager.GetPrefString("Status", app, null));
		assertFalse(SMLockService.statusbool);
		row(main, R.id.LIST_APP_LOCK, 2).performClick();
		assertEquals(app.getString(R.string.Plese_Select_All_Apps_Lock_Options),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(SMPKGManager.GetPrefString(SMContants.KPREF_CHATLOCK_PACKAGES, app, null).contains("\"off\""));
		row(main, R.id.list_slidermenu, 1).findViewById(R.id.checkBox).performClick();
		assertTrue(SMLockService.statusbool);

		SMPKGManager.SetPrefString(SMContants.USER_PASSWORD, null, app);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		drawer(main, 0);
		row(main, R.id.LIST_APP_LOCK, 2).performClick();
		assertEquals(passwordsetActivity.class.getName(), nextActivity());
	}

	@Test
	public void theRelockArrowsStepThroughThePoliciesAndStoreThem() {
		SMPKGManager.SetPrefString(SMContants.KPREF_RELOCKPOLICY, SMContants.KPREF_RP_TILLSCREENOFF, app);
		MainActivity main = open(true);
		TextView relock = (TextView) main.findViewById(R.id.Relock_polacy_options);
		assertEquals(app.getString(R.string.Untill_Screen_Off), relock.getText().toString());
		main.findViewById(R.id.Next_button).performClick();
		assertEquals(app.getString(R.string.Untill_60_sec), relock.getText().toString());
		assertEquals(SMContants.KPREF_RP_TILL_TIME, SMPKGManager.GetPrefString(SMContants.KPREF_RELOCKPOLICY, app, null));
		main.findViewById(R.id.Next_button).performClick();
		assertEquals(app.getString(R.string.Untill_60_sec), relock.getText().toString());
		main.findViewById(R.id.previos_botton).performClick();
		main.findViewById(R.id.previos_botton).performClick();
		main.findViewById(R.id.previos_botton).performClick();
		assertEquals(app.getString(R.string.Every_Time), relock.getText().toString());
		assertEquals(SMContants.KPREF_RP_ALWAYS, SMPKGManager.GetPrefString(SMContants.KPREF_RELOCKPOLICY, app, null));
	}

	@Test
	public void changeSecurityShowsTheStoredPairAfterTheOldPinAndSavesANewOne() {
		MainActivity main = open(true);
		drawer(main, 2);
		int[] old = { R.id.old_editText1, R.id.old_editText2, R.id.old_editText3, R.id.old_editText4 };
		for (int i = 0; i < 4; i++)
			((EditText) main.findViewById(old[i])).setText(i == 3 ? "5" : String.valueOf(i + 1));
		assertEquals(app.getString(R.string.oldpassword_not_match),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		for (int i = 0; i < 4; i++)
			((EditText) main.findViewById(old[i])).setText(String.valueOf(i + 1));
		assertEquals("Paris", ((TextView) main.findViewById(R.id.security_Answer)).getText().toString());
		main.findViewById(R.id.save_button).performClick();
		assertEquals(app.getString(R.string.SelectQuestion), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		((Spinner) main.findViewById(R.id.osversions)).setSelection(3);
		((EditText) main.findViewById(R.id.questionanswer)).setText("ab");
		main.findViewById(R.id.save_button).performClick();
		assertEquals(app.getString(R.string.Answercheck), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		((EditText) main.findViewById(R.id.questionanswer)).setText("Pizza");
		main.findViewById(R.id.save_button).performClick();
		assertEquals("Pizza", SMPKGManager.GetPrefString(SMContants.USER_ANSWER, app, null));
		assertEquals(MainActivity.class.getName(), nextActivity());
	}

	@Test
	public void theChatHeadsRowTicksWhatTheGuardHasAndLeadsToTheAccessibilitySettings() {
		SMContants.isEnabled = false;
		MainActivity main = open(true);
		drawer(main, 5);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((CheckBox) dialog.findViewById(R.id.fillview_password_checkox)).isChecked());
		assertFalse(((CheckBox) dialog.findViewById(R.id.fillview_fb_checkox)).isChecked());
		dialog.findViewById(R.id.fillview_fb_root).performClick();
		Intent demo = shadowOf(app).getNextStartedActivity();
		assertEquals(Demo_Accesability_Class.class.getName(), demo.getComponent().getClassName());
		Demo_Accesability_Class screen = Robolectric.buildActivity(Demo_Accesability_Class.class, demo).setup().get();
		screen.findViewById(R.id.open_accessibility_settings).performClick();
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

		// The dialog goes with the page, and with its OK
		drawer(main, 7);
		assertFalse(dialog.isShowing());
		drawer(main, 5);
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.Accessability_ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(MainActivity.class.getName(), nextActivity());
	}

	@Test
	public void theDrawerShowsTheDisclaimerAndOpensTheIntruderSettings() {
		MainActivity main = open(true);
		drawer(main, 7);
		assertTrue(main.findViewById(R.id.disclamer_text).isShown());
		drawer(main, 4);
		assertEquals(InterducerPrefereances.class.getName(), nextActivity());
	}

	@Test
	public void preventUninstallAsksForDeviceAdminAndTheReceiverRecordsIt() {
		MainActivity main = open(true);
		row(main, R.id.list_slidermenu, 3).findViewById(R.id.checkBox).performClick();
		Intent ask = shadowOf(app).getNextStartedActivity();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
		assertEquals(MainActivity.SMDeviceAdmin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		assertEquals(app.getString(R.string.app_message), ask.getCharSequenceExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION));
		// The user says yes: the row shows protection on and the admin stays
		shadowOf(MainActivity.device_manager).setActiveAdmin(MainActivity.SMDeviceAdmin);
		shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(((CheckBox) row(main, R.id.list_slidermenu, 3).findViewById(R.id.checkBox)).isChecked());
		assertTrue(MainActivity.device_manager.isAdminActive(MainActivity.SMDeviceAdmin));

		SMDeviceAdminReceiver receiver = new SMDeviceAdminReceiver();
		receiver.onEnabled(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
		assertEquals(SMContants.PREVEANT_ENABLE, SMPKGManager.GetPrefString(SMContants.PREVEANT_STATUS_KEY, app, null));
		assertEquals(MainActivity.class.getName(), nextActivity());
		receiver.onDisabled(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED));
		assertEquals(SMContants.PREVEANT_DESIABLE, SMPKGManager.GetPrefString(SMContants.PREVEANT_STATUS_KEY, app, null));
	}
}
