package com.sybenex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.midelio.SMContants;
import com.midelio.SMLockService;
import com.midelio.SMPKGManager;
import com.midelio.ServiceManager;
import com.norbebex.accessibility.Test11;
import com.teldalio.chatlock.R;
import com.torvaza.ads.BannerAdvertisment;
import com.torvaza.ads.FullScreenAdvertisment;
import com.torvaza.ads.WebViewActivity;

/**
 * The launcher and the lock: a card with the PIN pad on its front and the recover-PIN question on
 * its back. Started by SMLockService with ServiceOPCode "Authenticate" when a locked app comes to
 * front; the right PIN then authenticates the service and this screen finishes.
 */
public class LoginScreen extends ActionBarActivity {
	public static LoginScreen loginScreen;
	public static String currentHomePackage;
	public static boolean loginInForeGround = false;
	String ServiceOPC;
	BannerAdvertisment bannerAdvertisement;
	private ServiceManager srvManager;
	private boolean mShowingBack = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginScreen = this;
		loginInForeGround = true;
		ResolveInfo home = getPackageManager().resolveActivity(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY);
		currentHomePackage = home != null ? home.activityInfo.packageName : null;
		ServiceOPC = getIntent().getStringExtra(SMLockService.SERVICE_OPCODE);
		srvManager = new ServiceManager(this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The service is authenticated: back to the locked app
				if (msg.what == SMLockService.MSG_OPCODEAUTHENTICATED)
					finish();
			}
		});
		srvManager.start();

		if (SMPKGManager.GetPrefString(SMContants.USER_PASSWORD, this, null) == null) {
			LaunchMainScreen();
			return;
		}
		setContentView(R.layout.loginscreen);
		getSupportFragmentManager().beginTransaction().add(R.id.card_container, new CardFrontFragment()).commit();
		bannerAdvertisement = new BannerAdvertisment(this);

		// Show a full-screen ad when more than 12 hours have passed since the stored time
		Test11.getLastFullAdsTime(this);
		if (Test11.lastTime == 0) {
			saveLastFullAdsTime(this, System.currentTimeMillis());
		} else if (System.currentTimeMillis() - Test11.lastTime > 12 * 60 * 60 * 1000L) {
			FullScreenAdvertisment.getFullAddController(this).getFullScreenAdd();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		loginInForeGround = true;
	}

	@Override
	protected void onPause() {
		loginInForeGround = false;
		super.onPause();
	}

	/**
	 * Shares the stored time with the chat-heads screen, so one rule spaces all full-screen ads.
	 */
	public static void saveLastFullAdsTime(Context context, long lastTime) {
		Test11.saveLastFullAdsTime(context, lastTime);
	}

	void LaunchMainScreen() {
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
		finish();
	}

	/**
	 * The stored PIN, or "" while the PIN, question and answer are not all stored.
	 */
	public String getPreviouspassword() {
		String password = SMPKGManager.GetPrefString(SMContants.USER_PASSWORD, this, null);
		if (password != null && SMPKGManager.GetPrefString(SMContants.USER_SECURITY_QUESTION, this, null) != null
				&& SMPKGManager.GetPrefString(SMContants.USER_ANSWER, this, null) != null) {
			return password;
		}
		return "";
	}

	/**
	 * The right PIN: started by the service, it authenticates the service and finishes on its
	 * answer (or at once when the service is gone); else the main screen opens.
	 */
	void authenticated() {
		if (SMLockService.MSG_SERVICE_OPCODE.equals(ServiceOPC)) {
			if (!srvManager.send(Message.obtain(null, SMLockService.MSG_OPCODEAUTHENTICATE)))
				finish();
		} else {
			LaunchMainScreen();
		}
	}

	void flipCard() {
		mShowingBack = !mShowingBack;
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.card_container, mShowingBack ? new CardBackFragment() : new CardFrontFragment()).commit();
	}

	/**
	 * A touch on a card's bottom ad opens the ad's click URL.
	 */
	WebView bindBottomAd(View rootView) {
		WebView bottamAdd = (WebView) rootView.findViewById(R.id.bottamAdd);
		bottamAdd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN && BannerAdvertisment.ClickUrl.length() > 3) {
					Intent intent = new Intent(LoginScreen.this, WebViewActivity.class);
					intent.putExtra("urlToOpen", BannerAdvertisment.ClickUrl);
					intent.putExtra("caller", "CardFrontFragment");
					startActivity(intent);
				}
				return true;
			}
		});
		return bottamAdd;
	}

	/**
	 * Back goes to the home screen, so the locked app stays hidden.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		moveTaskToBack(true);
		finish();
	}
}
