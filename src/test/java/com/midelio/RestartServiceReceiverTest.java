package com.midelio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class RestartServiceReceiverTest {
	Application app = RuntimeEnvironment.getApplication();

	/** Android's part (Robolectric's sendBroadcast skips manifest receivers here): hands each broadcast the app sent to its manifest receivers. */
	void deliverBroadcasts() throws Exception {
		for (Intent sent : shadowOf(app).getBroadcastIntents())
			for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(sent, 0))
				((BroadcastReceiver) Class.forName(r.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, sent);
	}

	@Test
	public void destroyedServiceIsRestartedWhileStatusIsOn() throws Exception {
		SMPKGManager.SetPrefString(SMContants.KPREF_LOCK_STATUS, "on", app);
		ServiceController<SMLockService> controller = Robolectric.buildService(SMLockService.class).create();
		shadowOf(app).clearStartedServices();
		controller.destroy();
		deliverBroadcasts();
		assertEquals(SMLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void noRestartWhileStatusIsMissingOrOff() {
		for (String status : new String[] { null, "off" }) {
			SMPKGManager.SetPrefString(SMContants.KPREF_LOCK_STATUS, status, app);
			new RestartServiceReceiver().onReceive(app, new Intent("YouWillNeverKillMe"));
			assertNull(status, shadowOf(app).getNextStartedService());
		}
	}
}
