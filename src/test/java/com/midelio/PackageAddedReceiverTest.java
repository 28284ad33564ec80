package com.midelio;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageAddedReceiverTest {
	static final String LIST = "{\"packages\":[{\"pkgname\":\"com.viber.voip\",\"status\":\"on\"}]}";
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		SMPKGManager.SetPrefString(SMContants.KPREF_CHATLOCK_PACKAGES, LIST, app);
	}

	/** Android's broadcast after an install, handed to the manifest receivers it matches (as Android does). */
	void added(String pkg) throws Exception {
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
		for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(added, 0))
			((BroadcastReceiver) Class.forName(r.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, added);
	}

	String stored() {
		return SMPKGManager.GetPrefString(SMContants.KPREF_CHATLOCK_PACKAGES, app, null);
	}

	@Test
	public void installedChatAppJoinsTheListAsOffOthersDoNot() throws Exception {
		added("com.example.notes");
		assertEquals(LIST, stored());
		added("com.whatsapp");
		JSONArray list = new JSONObject(stored()).getJSONArray("packages");
		assertEquals(2, list.length());
		assertEquals("com.whatsapp", list.getJSONObject(1).getString("pkgname"));
		assertEquals("off", list.getJSONObject(1).getString("status"));
	}
}
