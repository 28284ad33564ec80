/*
 * Records device-admin enable and disable events in a preference and opens MainActivity in a new
 * task after either event. On enable, the status is written first and launchFrontScreen then reads
 * it back, so the launch depends on that stored value.
 */
package com.midelio;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sybenex.MainActivity;

public class SMDeviceAdminReceiver extends DeviceAdminReceiver {

	static final String TAG = "SMDeviceAdminReceiver";

	@Override
	public void onEnabled(Context context, Intent intent) {
		super.onEnabled(context, intent);
		Log.d(TAG, "onEnabled");
		SMPKGManager.SetPrefString(SMContants.PREVEANT_STATUS_KEY,
				SMContants.PREVEANT_ENABLE, context);
		launchFrontScreen(context);

	}

	@Override
	public void onDisabled(Context context, Intent intent) {
		super.onDisabled(context, intent);
		Log.d(TAG, "onDisabled");
		SMPKGManager.SetPrefString(SMContants.PREVEANT_STATUS_KEY,
				SMContants.PREVEANT_DESIABLE, context);
		Intent beginIntent = new Intent(context, MainActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver context
		// rather than an activity.
		beginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(beginIntent);
	}

	void launchFrontScreen(Context context) {
		String status = SMPKGManager.GetPrefString(
				SMContants.PREVEANT_STATUS_KEY, context, null);
		if (status != null) {

			// equalsIgnoreCase accepts any letter case of ENABLE; a null or different status
			// starts nothing.
			if (status.equalsIgnoreCase(SMContants.PREVEANT_ENABLE)) {
				Intent beginIntent = new Intent(context, MainActivity.class);
				beginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(beginIntent);
			}

		}
	}

}
