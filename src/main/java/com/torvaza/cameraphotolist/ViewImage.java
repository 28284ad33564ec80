package com.torvaza.cameraphotolist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldalio.chatlock.R;

/**
 * Shows one photo with its date and time text. The image path comes from
 * CameraMainActivity.FilePathStrings at the passed position, so that static list must still hold
 * the listing that produced the position.
 */
public class ViewImage extends ActionBarActivity {
	ImageView imageview;
	TextView text;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_image);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background)));
		Intent i = getIntent();
		int position = i.getExtras().getInt("position");
		String filename = i.getStringExtra("filename");
		String fileTime = i.getStringExtra("fileTime");
		text = (TextView) findViewById(R.id.imagetext);
		text.setText(filename + "\n" +fileTime);
		imageview = (ImageView) findViewById(R.id.full_image_view);
		Bitmap bmp = BitmapFactory.decodeFile(CameraMainActivity.FilePathStrings.get(position));
		imageview.setImageBitmap(bmp);

	}

	protected void onStop() {

		// Leaving the screen ends it. Back reopens the list, which reloads the folder.
		finish();

		super.onStop();
	}
	public void onBackPressed() {


		Intent back_main = new Intent(getApplicationContext(),CameraMainActivity.class);
		startActivity(back_main);
		super.onBackPressed();


	}

}
