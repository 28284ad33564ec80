package com.midelio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands a newly installed package to SMLockService.NewAppIntalled, which keeps the chat apps.
 */
public class PackageAddedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		SMLockService.NewAppIntalled(intent.getData().getSchemeSpecificPart(), context);
	}
}
