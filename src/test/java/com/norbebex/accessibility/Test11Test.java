package com.norbebex.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.midelio.SMContants;
import com.teldalio.chatlock.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Test11Test {
	private final Context context = RuntimeEnvironment.getApplication();
	private final File folder = new File(Environment.getExternalStorageDirectory(), SMContants.Sd_card_Folder_name);

	@Before
	public void setUp() {
		Test11.lastTime = 0;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowCamera.clearCameraInfo();
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		store(SMContants.USER_PASSWORD, "1234");
		store(SMContants.USER_SECURITY_QUESTION, "Pet?");
		store(SMContants.USER_ANSWER, "Rex");
	}

	private static void addCamera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
	}

	private void store(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	private void intruder(boolean on) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("Interducer_Enable_desiable_checkbox", on).commit();
	}

	/** Opens Test11 as the lock service does and presses the given keypad buttons. */
	private Test11 open(int... buttons) {
		Intent intent = new Intent(context, Test11.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Test11 screen = Robolectric.buildActivity(Test11.class, intent).setup().get();
		for (int id : buttons) {
			screen.view.findViewById(id).performClick();
		}
		return screen;
	}

	private static final int[] PIN = { R.id.BUTTON_ONE, R.id.BUTTON_TWO, R.id.BUTTON_THREE, R.id.BUTTON_FOUR };
	private static final int[] WRONG = { R.id.BUTTON_NINE, R.id.BUTTON_NINE, R.id.BUTTON_NINE, R.id.BUTTON_NINE };

	private String[] photos() {
		String[] names = folder.list();
		return names == null ? new String[0] : names;
	}

	@Test
	public void storedPinUnlocks() {
		Test11 screen = open(PIN);
		assertTrue(screen.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.view.isAttachedToWindow());
	}

	@Test
	public void wrongPinSaysSoAndTakesAPhotoWhenIntruderIsOn() {
		intruder(true);
		Test11 screen = open(WRONG);
		assertFalse(screen.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.view.isAttachedToWindow());
		assertEquals("Wrong Password", ((TextView) screen.view.findViewById(R.id.Wrong_password)).getText().toString());
		String[] names = photos();
		assertEquals(1, names.length);
		assertTrue(names[0], names[0].matches("IMG_\\d{4}-\\d{2}-\\d{2} , \\d{2}-\\d{2}-\\d{2}\\.jpg"));
	}

	@Test
	public void wrongPinTakesNoPhotoWhenIntruderIsOff() {
		intruder(false);
		open(WRONG);
		assertEquals(0, photos().length);
	}

	@Test
	public void pinWithoutQuestionAndAnswerNeverUnlocks() {
		PreferenceManager.getDefaultSharedPreferences(context).edit().remove(SMContants.USER_ANSWER).commit();
		assertFalse(open(PIN).isFinishing());
	}

	@Test
	public void clearTakesBackTheLastDigit() {
		assertTrue(open(R.id.BUTTON_ONE, R.id.BUTTON_TWO, R.id.BUTTON_NINE, R.id.BUTTON_OK,
				R.id.BUTTON_THREE, R.id.BUTTON_FOUR).isFinishing());
	}
}
