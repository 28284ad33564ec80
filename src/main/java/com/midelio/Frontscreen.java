/*
 * An activity whose creation does nothing beyond the base Activity setup.
 */
package com.midelio;

import android.app.Activity;
import android.os.Bundle;

public class Frontscreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}

}
