package com.midelio;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.norbebex.accessibility.Test11;
import com.sybenex.LoginScreen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class SMLockService extends AbstractService implements
		ScreenOnOffListener {
	public static Context ctx;
	/**
	 * Cleared in onDestroy and onUnbind, so GetInstance can return null.
	 */
	public static SMLockService instance = null;

	public static ComponentName topActivity;
	public static boolean statusbool = false;
	public boolean openscreen = false;
	public static final String SERVICE_OPCODE = "ServiceOPCode";
	public static final String MSG_SERVICE_OPCODE = "Authenticate";
	public static final int MSG_OPCODEAUTHENTICATE = 1;
	public static final int MSG_OPCODEAUTHENTICATED = 2;
	public NotificationManager mNM;
	public String mpackageName;

	private static Timer timer;
	/**
	 * Period of the polling task in milliseconds.
	 */
	private int timerTime = 100;
	public String cApp = "";
	public String pApp = "";
	public HashSet<String> lockedApps = null;
	public static boolean isAuthenticated = false;
	ScreenReceiver mReceiver = null;
	public static boolean isLaunchFromUpdate = false;

	@Override
	public void onCreate() {
		Log.d("GLock", "SMLockService.");
		instance = this;
		statusbool = getStatus();
		ctx = this;
		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		IntentFilter filter_screen_on_off = new IntentFilter(
				"android.intent.action.SCREEN_ON");
		filter_screen_on_off
				.addAction("android.intent.action.SCREEN_OFF");
		filter_screen_on_off
				.addAction("android.intent.action.SCREEN_ON");
		mReceiver = new ScreenReceiver();
		mReceiver.setListener(this);
		registerReceiver(mReceiver, filter_screen_on_off);

		startForegroundServ();

		upDateRelockPolicy();

		readLockedApp();
	}

	public static SMLockService GetInstance() {
		return instance;
	}

	@Override
	public void onStart(Intent intent, int flags) {
		Log.d("", " GLock SMLockService onStart ");
		startTimer();
	}

	@Override
	public void onDestroy() {
		Log.i("GLock ", " GLock service onDestroy");
		endTimer();
		sendBroadcast(new Intent("YouWillNeverKillMe"));
		// Must pair with the registerReceiver call in onCreate.
		unregisterReceiver(mReceiver);
		stopForeground(true);
		instance = null;
	}

	/**
	 * Call after changing the policy preference. It also re-enables locking that a previous policy
	 * had suspended.
	 */
	public void upDateRelockPolicy() {
		rPolicy = SMPKGManager.GetPrefString(SMContants.KPREF_RELOCKPOLICY,
				this, SMContants.KPREF_RP_ALWAYS);
		mToLockAsperPolicy = true;
	}

	private String rPolicy = SMContants.KPREF_RP_ALWAYS;
	boolean mToLockAsperPolicy = true;
	private static Timer timerForReLockPolicy;

	public void endTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Does nothing if the timer already runs. The timer is static, so all instances share it.
	 */
	public void startTimer() {
		if (timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(new mainTask(), 0, timerTime);
		}
	}

	private class mainTask extends TimerTask {
		@Override
		public void run() {
			checkTopMostActivity(ctx);
		}
	}

	/**
	 * Polled every timerTime ms; it only loads the locked set while it is still null.
	 */
	private void checkTopMostActivity(Context context) {
		if (lockedApps == null)
			readLockedApp();
	}

	/**
	 * Runs on the relock Timer thread. It restores locking, drops authentication and discards the
	 * timer, so the next TILL_TIME unlock can schedule a fresh one.
	 */
	void ReLockPolicyTaskFunc() {
		mToLockAsperPolicy = true;
		isAuthenticated = false;
		if (timerForReLockPolicy != null) {
			timerForReLockPolicy.cancel();
			timerForReLockPolicy = null;
		}
	}

	public static void NewAppIntalled(String newPackage, Context ctx) {
		// Only packages listed in KCHATLOCK_PKGS are added to the preferences.
		if (SMPKGManager.KCHATLOCK_PKGS.contains(newPackage))
			SMPKGManager.AddNewApptoPref(newPackage, ctx);
	}

	public void updateStatus(boolean s) {
		System.out.println("GLock Service updating status");
		statusbool = s;
	}

	private boolean getStatus() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		String status = prefs.getString(SMContants.KPREF_LOCK_STATUS,
				SMContants.KPREF_STATUS_OFF);
		// Only an exact KPREF_STATUS_ON value counts as on; anything else, including a missing
		// key, means off.
		if (status.equals(SMContants.KPREF_STATUS_ON)) {
			statusbool = true;
		} else {
			statusbool = false;
		}
		return statusbool;
	}

	@Override
	public void onReceiveMessage(Message msg) {
		switch (msg.what) {
		case MSG_OPCODEAUTHENTICATE:
			System.out.println("GLock Service Activity Authentication");
			isAuthenticated = true;
			send(Message.obtain(null, MSG_OPCODEAUTHENTICATED, 0, 0));
		}
	}

	public void readLockedApp() {
		Log.d("GLock", "SMLockService readLockedApp");

		if (lockedApps != null)
			lockedApps.clear();
		// Rebuilt from scratch on every call. It holds chat packages whose status is "on", gallery
		// packages if the gallery lock is on, and the SMS packages if the SMS lock is on.
		lockedApps = new HashSet<String>();
		ArrayList<LockAppInfo> chatpkgs = SMPKGManager.GetInstance(this)
				.GetPkgForChatLock(this);
		int x;
		for (x = 0; x < chatpkgs.size(); x++) {
			LockAppInfo tmp = chatpkgs.get(x);
			if (tmp.status.equalsIgnoreCase("on"))
				lockedApps.add(tmp.pkgName);
		}
		// gallery
		String GalleryStatus = SMPKGManager.GetPrefString(
				SMContants.KPREF_GALLERYSTATUS, this,
				SMContants.KPREF_STATUS_OFF);
		if (GalleryStatus.equalsIgnoreCase(SMContants.KPREF_STATUS_ON)) {
			ArrayList<String> Gpkgs = SMPKGManager.GetInstance(this)
					.GetPKGsForGalleryLock(this);
			for (x = 0; x < Gpkgs.size(); x++) {
				lockedApps.add(Gpkgs.get(x));
			}
		}
		String SMSStatus = SMPKGManager.GetPrefString(
				SMContants.KPREF_SMSSTATUS, this, SMContants.KPREF_STATUS_OFF);
		if (SMSStatus.equalsIgnoreCase(SMContants.KPREF_STATUS_ON)) {
			lockedApps.add("com.android.mms");
			String smspkgs = SMPKGManager.GetPrefString(
					SMContants.KPREF_SMS_PACKAGES, this,null);
			Log.d("", "GLock SMS package is " + smspkgs);
			if (smspkgs != null) {
				lockedApps.add(smspkgs);
			}
		}

	}

	private void CheckAndLoadLockAppPref() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		int size = prefs.getInt(SMContants.LOCKEDAPPPREFLENGTH, 0);
		Log.d("", "GLock CheckAndLoadLockAppPref " + size);
		// With no stored list, GetInstance is called only for its side effect of setting up the
		// package manager.
		if (size <= 0) {
			// nothing stored yet: initialise the package manager
			SMPKGManager.GetInstance(this);
		}
		readLockedApp();
	}

	/**
	 * Stores the array as LOCKEDAPPPREF_0 ... LOCKEDAPPPREF_n-1 plus a length key. For example, 3
	 * packages are written to keys _0, _1 and _2 with length 3.
	 */
	private void SaveLockAppPref(SharedPreferences mPref,
			String[] lockedAppsPkgs) {
		SharedPreferences.Editor editor = mPref.edit();
		editor.putInt(SMContants.LOCKEDAPPPREFLENGTH, lockedAppsPkgs.length);
		for (int i = 0; i < lockedAppsPkgs.length; i++) {
			editor.putString(SMContants.LOCKEDAPPPREF + "_" + i,
					lockedAppsPkgs[i]);
		}
		editor.commit();
	}

	/**
	 * Removes the indexed keys up to the stored length but leaves the length key itself in place.
	 */
	private void ClearLockAppPref(SharedPreferences mPref) {
		int size = mPref.getInt(SMContants.LOCKEDAPPPREFLENGTH, 0);
		String tempPkg;

		if (size > 0) {
			SharedPreferences.Editor editor = mPref.edit();
			for (int i = 0; i < size; i++) {
				tempPkg = mPref.getString(SMContants.LOCKEDAPPPREF + "_" + i,
						"");
				Log.d("", "GLock ClearLockAppPref " + tempPkg);
				editor.remove(SMContants.LOCKEDAPPPREF + "_" + i);
			}
			editor.commit();
		}
	}

	@Override
	public void onStartService(Intent intent, int startId) {
		Log.d("unbindService"," GLock onStartService");
		onStart(intent, startId);

	}

	@Override
	public void onStopService() {
		stopForeground(true);
	}

	@Override
	public void ScreenUpdate(boolean isScreenOn) {
		if (isScreenOn) {
			startTimer();
			ActivityManager am = (ActivityManager) getApplicationContext()
					.getSystemService(ACTIVITY_SERVICE);
			// From API 21 on, getRunningTasks no longer reports other apps, so the first running
			// process name is used instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				cApp = am.getRunningAppProcesses().get(0).processName;
			} else {
				List<ActivityManager.RunningTaskInfo> tasks = am
						.getRunningTasks(1);
				topActivity = tasks.get(0).topActivity;
				cApp = topActivity.getPackageName();
			}
			// All five conditions must hold, so with the set not yet loaded or the lock switched
			// off, no screen is launched.
			if (lockedApps != null
					&& statusbool && lockedApps.contains(cApp)
					&& !isAuthenticated && mToLockAsperPolicy) {
				Intent i = new Intent(ctx, LoginScreen.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra(SERVICE_OPCODE, MSG_SERVICE_OPCODE);
				ctx.startActivity(i);
			}
			} else {
			endTimer();
			// reset authentication according to the relock policy
			if (rPolicy.equalsIgnoreCase(SMContants.KPREF_RP_TILLSCREENOFF)
					|| rPolicy.equalsIgnoreCase(SMContants.KPREF_RP_ALWAYS)) {
				mToLockAsperPolicy = true;
				isAuthenticated = false;
			}
		}
	}

	void startForegroundServ() {
		Intent i = new Intent(this, LoginScreen.class);
		 i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); 
		Notification notification = new Notification(getResources().getIdentifier("icontem", "drawable", getPackageName()), "Chat And Messanger Lock", System.currentTimeMillis());
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i, 0);
		notification.setLatestEventInfo(this, "Gallery Lock", "Your Gallery is protected", contentIntent);
		// FLAG_NO_CLEAR keeps the notification from being removed by a clear-all.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		// Above API 16 the notification is posted with notify under id 1, and startForeground is
		// not called. Only API 16 and below promote the service to the foreground.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			notification.priority = Notification.PRIORITY_MIN;
			Intent i2 = new Intent(ctx, SMLockService.class);
			startService(i2);
			mNM.notify(01, notification);
		}
		else {startForeground(01, notification);}
	}

	int iconDrawable = 0;

	public SMLockService() {
		Log.i("GLock", "SMLockService.");
		instance = this;
	}

	@Override
	protected void onServiceConnected() {
		System.out.println("Devon : Accessabilty_service is connected");
		SMContants.isEnabled = true;
		instance = this;
		readLockedApp();
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
        // At most one event of each type is delivered per 100 ms.
        info.notificationTimeout = 100;

		System.out.println("Morgan test class name" + info.getClass().getName());
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN
                | AccessibilityServiceInfo.FEEDBACK_HAPTIC
                | AccessibilityServiceInfo.FEEDBACK_AUDIBLE;
        setServiceInfo(info);
        }

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		System.out.println("Srevice_test  Window_id," + event.getClassName() + ",Srevice_testonAccessibilityEvent,"
				+ "class_name" + event.getClassName() + ",Package_name," + event.getPackageName() + ",EventType"
				+ getEventType(event));

		if (!event.getPackageName().equals(getApplicationContext().getPackageName())) {


			// Clearing openscreen when the recorded app or the home screen sends an event allows
			// the Test11 screen to be launched again.
			if (openscreen && (event.getPackageName().equals(mpackageName) || event.getPackageName().equals(LoginScreen.currentHomePackage))) {
				openscreen = false;
			}
		}
		  // Launches Test11 at most once until openscreen is cleared, and records the package in
		  // front at that moment.
		  if (event.getClassName().equals("android.view.ViewGroup") && event.getPackageName().equals("com.facebook.orca") && !openscreen) {
			    ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH){
			    mpackageName = mActivityManager.getRunningAppProcesses().get(0).processName;
			    }else{
			    mpackageName = mActivityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
			    }
			    Intent i = new Intent(getApplicationContext(), Test11.class);
			    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			    getApplicationContext().startActivity(i);
			    openscreen = true;
			   }
		  
		System.out.println("Devon :Srevice_test  Window_id," + event.getClassName() + ",Srevice_testonAccessibilityEvent,"
				+ "class_name" + event.getClassName() + ",Package_name," + event.getPackageName() + ",EventType"
				+ getEventType(event));

		// Events from input-method packages are ignored, so showing a keyboard does not change
		// cApp or pApp.
		if (event.getPackageName().toString().contains("inputmethod")) {
			System.out.println("Devon : Return");
		} else {
			if (lockedApps == null)
				readLockedApp();
			cApp = event.getPackageName().toString();
			System.out.println("cAppQUINN===" + cApp);

			if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED
					|| event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
				System.out.println("Devon :Srevice_test  Window_id," + event.getClassName() + ",Srevice_testonAccessibilityEvent,"
						+ "class_name" + event.getClassName() + ",Package_name," + event.getPackageName() + ",EventType"
						+ getEventType(event));

				// Prompts only when focus moves into a locked app (cApp differs from pApp), not on
				// every content change while it stays in front.
				if (!cApp.equalsIgnoreCase(pApp) && lockedApps != null && !openscreen && statusbool
						&& lockedApps.contains(cApp)) {

					// Locking happens only if the user is not authenticated and the relock policy
					// has not suspended it.
					if ((!isAuthenticated && mToLockAsperPolicy)) {
						Intent i = new Intent(ctx, LoginScreen.class);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						i.putExtra(SERVICE_OPCODE, MSG_SERVICE_OPCODE);
						ctx.startActivity(i);
					} else {

						// ALWAYS clears authentication at once, so the next switch into a locked
						// app prompts again.
						if (rPolicy.equalsIgnoreCase(SMContants.KPREF_RP_ALWAYS)) {
							isAuthenticated = false;
							mToLockAsperPolicy = true;
						} else if (rPolicy.equalsIgnoreCase(SMContants.KPREF_RP_TILL_TIME)) {
							mToLockAsperPolicy = false;
							if (timerForReLockPolicy == null) {
								timerForReLockPolicy = new Timer();
								timerForReLockPolicy.schedule(new ReLockPolicyTask(), 60000);
							}
						}
						// TILLSCREENOFF suspends locking until ScreenUpdate(false) restores it.
						if (rPolicy.equalsIgnoreCase(SMContants.KPREF_RP_TILLSCREENOFF)) {
							mToLockAsperPolicy = false;
						}
					}
				}
			}
			// The lock app's own package is never stored in pApp. After the user unlocks and
			// returns to the same locked app, cApp then equals pApp and the check below does not
			// prompt again.
			if (!cApp.equalsIgnoreCase("com.teldalio.chatlock") && !pApp.equalsIgnoreCase("com.teldalio.chatlock"))
				pApp = cApp;

		}

		}

	@Override
	public void onInterrupt() {
	}

	/**
	 * Types not listed return "default".
	 */
	public String getEventType(AccessibilityEvent event) {
		// Maps the event type to its constant name for logging
        String s;
        switch (event.getEventType()) {
            case AccessibilityEvent.TYPE_ANNOUNCEMENT:
                s = "TYPE_ANNOUNCEMENT";
                break;
            case AccessibilityEvent.TYPE_GESTURE_DETECTION_END:
                s = "TYPE_GESTURE_DETECTION_END";
                break;
            case AccessibilityEvent.TYPE_GESTURE_DETECTION_START:
                s = "TYPE_GESTURE_DETECTION_START";
                break;
            case AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED:
               s = "TYPE_NOTIFICATION_STATE_CHANGED";
                break;
            case AccessibilityEvent.TYPE_TOUCH_EXPLORATION_GESTURE_END:
                s = "TYPE_TOUCH_EXPLORATION_GESTURE_END";
                break;
            case AccessibilityEvent.TYPE_TOUCH_EXPLORATION_GESTURE_START:
                s = "TYPE_TOUCH_EXPLORATION_GESTURE_START";
                break;
            case AccessibilityEvent.TYPE_TOUCH_INTERACTION_END:
                s = "TYPE_TOUCH_INTERACTION_END";
                break;
            case AccessibilityEvent.TYPE_TOUCH_INTERACTION_START:
                s = "TYPE_TOUCH_INTERACTION_START";
                break;
            case AccessibilityEvent.TYPE_VIEW_CLICKED:
                s = "TYPE_VIEW_CLICKED";
                break;
            case AccessibilityEvent.TYPE_VIEW_FOCUSED:
                s = "TYPE_VIEW_FOCUSED";
                break;
            case AccessibilityEvent.TYPE_VIEW_HOVER_ENTER:
                s = "TYPE_VIEW_HOVER_ENTER";
                break;
            case AccessibilityEvent.TYPE_VIEW_HOVER_EXIT:
                s = "TYPE_VIEW_HOVER_EXIT";
                break;
            case AccessibilityEvent.TYPE_VIEW_LONG_CLICKED:
                s = "TYPE_VIEW_LONG_CLICKED";
                break;
            case AccessibilityEvent.TYPE_VIEW_SCROLLED:
                s = "TYPE_VIEW_SCROLLED";
                break;
            case AccessibilityEvent.TYPE_VIEW_SELECTED:
                s = "TYPE_VIEW_SELECTED";
                break;
            case AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED:
                s = "TYPE_VIEW_TEXT_CHANGED";
                break;
            case AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED:
                s = "TYPE_VIEW_TEXT_SELECTION_CHANGED";
                break;
            case AccessibilityEvent.TYPE_VIEW_TEXT_TRAVERSED_AT_MOVEMENT_GRANULARITY:
                s = "TYPE_VIEW_TEXT_TRAVERSED_AT_MOVEMENT_GRANULARITY";
                break;
            case AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED:
                s = "TYPE_WINDOW_CONTENT_CHANGED";
                break;
            case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:
                s = "TYPE_WINDOW_STATE_CHANGED";
                break;
            default:
                return "default";
        }
		return s;
	}


	@Override
	public boolean onUnbind(Intent intent) {
        instance = null;
        return super.onUnbind(intent);
	}

	public void authenticationDone() {
			isAuthenticated = true;
	}

	private class ReLockPolicyTask extends TimerTask {

		@Override
		public void run() {
			ReLockPolicyTaskFunc();
		}

	}
}
