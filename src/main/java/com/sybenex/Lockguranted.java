package com.sybenex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Window;

import com.teldalio.chatlock.R;

public class Lockguranted extends ActionBarActivity {
	/**
	 * Milliseconds the guarantee screen stays up before MainActivity opens.
	 */
	private static int SPLASH_TIME_OUT = 5000;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getSupportActionBar().hide();
		setContentView(R.layout.gurranty);

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Executed once the timer is over: start the main activity
				Intent i = new Intent(Lockguranted.this, MainActivity.class);

				startActivity(i);
				// close this activity
				finish();
			}
		}, SPLASH_TIME_OUT);
	}

	public static void savePreferences(String key, String value, Context c) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(c);
		Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();

	}

	/**
	 * Back goes to the home screen and finishes this screen instead of returning to the previous
	 * one; MainActivity no longer opens.
	 */
	@Override
	public void onBackPressed() {
		handler.removeCallbacksAndMessages(null);
		Intent mainActivity = new Intent(Intent.ACTION_MAIN);
		mainActivity.addCategory(Intent.CATEGORY_HOME);
		mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(mainActivity);
		moveTaskToBack(true);
		finish();
	}

}
