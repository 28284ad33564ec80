package com.sybenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.torvaza.cameraphotolist.CameraMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterducerPrefereancesTest {

	/** Taps the settings row whose preference has this key, as a person does. */
	private static void tap(ListView rows, String key) {
		for (int i = 0; i < rows.getCount(); i++) {
			if (key.equals(((Preference) rows.getItemAtPosition(i)).getKey())) {
				rows.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + key);
	}

	@Test
	public void storesTheIntruderSwitchAndOpensThePhotoList() {
		InterducerPrefereances settings = Robolectric.buildActivity(InterducerPrefereances.class).setup().get();
		tap(settings.getListView(), "Interducer_Enable_desiable_checkbox");
		assertTrue(PreferenceManager.getDefaultSharedPreferences(settings)
				.getBoolean("Interducer_Enable_desiable_checkbox", false));
		tap(settings.getListView(), "Show_intruder_photos");
		assertEquals(CameraMainActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
