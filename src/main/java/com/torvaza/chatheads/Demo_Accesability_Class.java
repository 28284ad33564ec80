package com.torvaza.chatheads;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;

import com.teldalio.chatlock.R;

/**
 * Tells how to switch the accessibility service on, and opens the system's accessibility settings.
 */
public class Demo_Accesability_Class extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo_accessability);

		Button open = (Button) findViewById(R.id.open_accessibility_settings);
		open.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
			}
		});
	}
}
