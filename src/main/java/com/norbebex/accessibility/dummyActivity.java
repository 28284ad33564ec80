/*
 * Activity whose only work is showing dummyactivity_layout as its content; it keeps no state and
 * handles no input.
 */
package com.norbebex.accessibility;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.teldalio.chatlock.R;

public class dummyActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dummyactivity_layout);
	}
	

}
