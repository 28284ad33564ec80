package com.midelio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener when the screen turns on or off.
 */
public class ScreenReceiver extends BroadcastReceiver {
	private ScreenOnOffListener mListener;

	public void setListener(ScreenOnOffListener listener) {
		mListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			mListener.ScreenUpdate(false);
		} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			mListener.ScreenUpdate(true);
		}
	}
}
