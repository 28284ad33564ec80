package com.sybenex;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.teldalio.chatlock.R;

/**
 * The intruder settings: the hidden-photo switch that Test11 reads, and a link to the photo list.
 */
public class InterducerPrefereances extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.intruder_settings);
	}
}
