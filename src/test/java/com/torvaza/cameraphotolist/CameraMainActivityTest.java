package com.torvaza.cameraphotolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midelio.SMContants;
import com.teldalio.chatlock.R;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraMainActivityTest {
	private static final String A = "IMG_2024-01-02 , 10-11-12.jpg";
	private static final String B = "IMG_2024-03-04 , 05-06-07.jpg";
	private File folder;

	@Before
	public void setUp() {
		CameraMainActivity.FilePathStrings = null;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		folder = new File(Environment.getExternalStorageDirectory(), SMContants.Sd_card_Folder_name);
		folder.mkdirs();
	}

	private File photo(String name) throws IOException {
		File f = new File(folder, name);
		f.createNewFile();
		return f;
	}

	private ListView list() {
		return (ListView) Robolectric.buildActivity(CameraMainActivity.class).setup().get().findViewById(R.id.gridview);
	}

	/** The position of the row that shows the photo with this file name. */
	private static int row(ListView list, String name) {
		for (int i = 0; i < list.getCount(); i++) {
			if (((photo_data) list.getItemAtPosition(i)).fPath.endsWith(name)) {
				return i;
			}
		}
		throw new AssertionError("no row for " + name);
	}

	@Test
	public void listsEachPhotoWithItsDateAndTime() throws IOException {
		photo(A);
		photo(B);
		ListView list = list();
		assertEquals(2, list.getCount());
		View shown = list.getAdapter().getView(row(list, B), null, list);
		assertEquals("DATE : 2024-03-04", ((TextView) shown.findViewById(R.id.date)).getText().toString());
		assertEquals("Time : 05-06-07", ((TextView) shown.findViewById(R.id.time)).getText().toString());
	}

	@Test
	public void tapOpensThatPhoto() throws IOException {
		photo(A);
		photo(B);
		ListView list = list();
		int b = row(list, B);
		shadowOf(list).performItemClick(b);
		Intent intent = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
		assertEquals(ViewImage.class.getName(), intent.getComponent().getClassName());
		assertEquals(b, intent.getIntExtra("position", -1));
		ViewImage view = Robolectric.buildActivity(ViewImage.class, intent).setup().get();
		assertEquals("DATE : 2024-03-04\nTime : 05-06-07",
				((TextView) view.findViewById(R.id.imagetext)).getText().toString());
	}

	@Test
	public void longPressAndYesDeletesOnlyThatPhoto() throws IOException {
		File a = photo(A);
		File b = photo(B);
		ListView list = list();
		int pos = row(list, A);
		list.getOnItemLongClickListener().onItemLongClick(list, null, pos, pos);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.exists());
		assertTrue(b.exists());
		assertEquals(1, list.getAdapter().getCount());
		// the row and the path that ViewImage looks up stay at the same index
		assertEquals(Arrays.asList(b.getAbsolutePath()), CameraMainActivity.FilePathStrings);
		assertEquals(b.getAbsolutePath(), ((photo_data) list.getItemAtPosition(0)).fPath);
	}

	@Test
	public void deleteNonEmptyDirRemovesTheTreeAndFailsOnAMissingOne() throws IOException {
		photo(A);
		new File(folder, "sub").mkdir();
		new File(folder, "sub/x.jpg").createNewFile();
		assertTrue(CameraMainActivity.deleteNon_EmptyDir(folder));
		assertFalse(folder.exists());
		assertFalse(CameraMainActivity.deleteNon_EmptyDir(folder));
	}
}
