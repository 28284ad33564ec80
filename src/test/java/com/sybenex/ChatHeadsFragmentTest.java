package com.sybenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;

import com.midelio.SMContants;
import com.teldalio.chatlock.R;
import com.torvaza.chatheads.Demo_Accesability_Class;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatHeadsFragmentTest {
	private FragmentActivity host;

	private Dialog show(String password, boolean chatHeadsOn) {
		MainActivity.PASSWORD = password;
		SMContants.isEnabled = chatHeadsOn;
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new ChatHeadsFragment()).commitNow();
		return ShadowDialog.getLatestDialog();
	}

	private static boolean ticked(Dialog dialog, int id) {
		return ((CheckBox) dialog.findViewById(id)).isChecked();
	}

	@Test
	public void dialogTicksBothBoxesAndLeadsToAccessibilitySettings() {
		Dialog dialog = show("1234", true);
		assertTrue(ticked(dialog, R.id.fillview_password_checkox));
		assertTrue(ticked(dialog, R.id.fillview_fb_checkox));
		dialog.findViewById(R.id.fillview_fb_root).performClick();
		Intent demo = shadowOf(host).getNextStartedActivity();
		assertEquals(Demo_Accesability_Class.class.getName(), demo.getComponent().getClassName());
		Demo_Accesability_Class screen = Robolectric.buildActivity(Demo_Accesability_Class.class, demo).setup().get();
		screen.findViewById(R.id.open_accessibility_settings).performClick();
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
	}

	@Test
	public void boxesStayEmptyWithoutPinAndChatHeads() {
		Dialog dialog = show(null, false);
		assertFalse(ticked(dialog, R.id.fillview_password_checkox));
		assertFalse(ticked(dialog, R.id.fillview_fb_checkox));
	}
}
