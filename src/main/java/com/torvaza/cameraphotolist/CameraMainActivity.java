package com.torvaza.cameraphotolist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.midelio.SMContants;
import com.sybenex.InterducerPrefereances;
import com.sybenex.MainActivity;
import com.teldalio.chatlock.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Lists the photos in the SMContants.Sd_card_Folder_name folder on external storage. A tap opens
 * one full size, a long press deletes one, and the menu action deletes the whole folder.
 */
public class CameraMainActivity extends ActionBarActivity {

	public static int open_image = 0;

	File file;
	String absolutePath;
	photo_data item;
	ArrayList<photo_data> rowItems;
	ListView list;
	ListViewAdapter adapter;
	String imagename;
	public String[] FileNameStrings;
	public String[] FileTimeStrings;
	/**
	 * Static so ViewImage can read it. Index i must match row i of the adapter, so every removal
	 * has to happen in both lists.
	 */
	public static Vector<String> FilePathStrings;
	public File[] listFile;
	public static String GetAbsolutePath_Of_an_Item;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_main);
		// Recreated on each onCreate so paths from an earlier listing are not mixed with this one.
		FilePathStrings = new Vector<String>();
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Intruder's</font>"));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_background)));
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
					.show();
		} else {
			// Locate the image folder on the SD card
			file = new File(Environment.getExternalStorageDirectory()
					+ File.separator + SMContants.Sd_card_Folder_name);

			// Creates the folder if it is missing and does nothing if it already exists.
			file.mkdirs();


		}

		if (file.isDirectory()) {
			listFile = file.listFiles();

			rowItems = new ArrayList<photo_data>();

			FileNameStrings = new String[listFile.length];
			FileTimeStrings =new  String[listFile.length];
			
			for (int i = 0; i < listFile.length; i++)

			{
				String absolutePath = listFile[i].getAbsolutePath();
				FilePathStrings.add(absolutePath);
				// Date and time are taken from fixed positions in the file name
				FileNameStrings[i] ="DATE : " + listFile[i].getName().substring(4,14);	
				// Each file name must be at least 25 characters or substring throws. Characters 4
				// to 13 (ten) give the date and 16 to 24 (nine) give the time.
				FileTimeStrings[i] ="Time :" + listFile[i].getName().substring(16, 25);
				item = new photo_data(absolutePath, FileNameStrings[i],FileTimeStrings[i]);
				rowItems.add(item);
			}

		}

		list = (ListView) findViewById(R.id.gridview);  
		adapter = new ListViewAdapter(this,R.layout.listview_item, rowItems);  
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
			
				 Intent i = new Intent(CameraMainActivity.this,ViewImage.class);
				 photo_data phData = CameraMainActivity.this.adapter.getItem(position);
				 i.putExtra("filename",phData.fName);
				 i.putExtra("fileTime",phData.fTime);
				 // ViewImage uses this position to look up the path in FilePathStrings, not the
				 // extras above.
				 i.putExtra("position", position);
				 startActivity(i);


			}

		});
		
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				AlertDialog.Builder alert = new AlertDialog.Builder(CameraMainActivity.this);

				alert.setIcon(R.drawable.ic_launcher);
				alert.setTitle(getString(R.string.Alert));
				alert.setMessage(getString(R.string.Are_you_sure_to_delete_record));
				alert.setPositiveButton(getString(R.string.yes),new DialogInterface.OnClickListener()
				{
					  public void onClick(DialogInterface dialog, int which) {

				        // The row index captured at the long press picks the same entry in
				        // FilePathStrings and in the adapter.
				        imagename = FilePathStrings.get(position);
						System.out.println("Delete imagename" + imagename);
						System.out.println("Delete position" + position);

						File file = new File(imagename);
					
						// check file exists or not
						boolean deleted = false;

						if (file.exists()) {
							deleted = file.delete();
							
							if (deleted) {
							    System.out.println("Delete imagename 1" + imagename);	
								// The path and the adapter row are removed together only after the
								// file is really deleted, so the indices stay aligned.
								FilePathStrings.remove(position);
								adapter.remove(CameraMainActivity.this.adapter.getItem(position));
								
								adapter.notifyDataSetChanged();

							}
						}
					    dialog.dismiss();
					  }
					});

			alert.setNegativeButton(getString(R.string.no),new DialogInterface.OnClickListener() 
				{
				  public void onClick(DialogInterface dialog, int which) {
				    dialog.dismiss();

				  }

				});
				alert.show();
				return true;
			}

		});		

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main_new, menu);
		// Returning false means the inflated menu is not shown.
		return false;
		
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.action_All_delete:
			File mediaStorageDir = new File(Environment.getExternalStorageDirectory(),SMContants.Sd_card_Folder_name);
			
			// This is false when the folder is missing or any entry fails to delete. On success
			// the folder itself is gone, and onCreate recreates it.
			boolean delete = deleteNon_EmptyDir(mediaStorageDir);
			if(delete)
			{
				adapter.clear();
				adapter.notifyDataSetChanged();
				
			}
			else
			{
				Toast.makeText(getApplicationContext(), "your directory is Empty", Toast.LENGTH_LONG).show();
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);

		}

	}

	/**
	 * Deletes depth-first, children before their directory. It stops at the first failure, and
	 * entries already removed stay removed.
	 */
	public static boolean deleteNon_EmptyDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteNon_EmptyDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// The directory is now empty so delete it
		return dir.delete();
	}
	public void onBackPressed() {


		Intent back_main = new Intent(getApplicationContext(),InterducerPrefereances.class);
		startActivity(back_main);
		super.onBackPressed();


	}
	protected void onStop() {

		// Leaving the screen ends this activity, so the next visit rebuilds the list from disk.
		finish();
		
		super.onStop();
	}
	protected void onRestart() {
		
		// Returning to this screen sends the user to MainActivity.
		Intent i = new Intent(getApplicationContext(),MainActivity.class);
		startActivity(i);
		super.onRestart();
	}

	protected void onResume() {
		super.onResume();
	}	

}
