package com.norbebex.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.midelio.SMContants;
import com.teldalio.chatlock.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Test11Test.TakingCamera.class)
public class Test11Test {
	/** A camera whose picture is the one a test gives it. */
	@Implements(Camera.class)
	public static class TakingCamera extends ShadowCamera {
		static byte[] picture = new byte[0];
		static TakingCamera last;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			last = this;
			jpeg.onPictureTaken(picture, null);
		}
	}

	private ActivityController<Test11> controller;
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
		TakingCamera.picture = new byte[0];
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
		controller = Robolectric.buildActivity(Test11.class, intent).setup();
		Test11 screen = controller.get();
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

	/** A 40x20 JPEG whose EXIF says it stands upright. */
	private static byte[] uprightPhoto() throws IOException {
		File file = File.createTempFile("taken", ".jpg");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "1");
		exif.saveAttributes();
		return Files.readAllBytes(file.toPath());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void wrongPinSaysSoAndTakesAPhotoWhenIntruderIsOn() throws IOException {
		intruder(true);
		TakingCamera.picture = uprightPhoto();
		Test11 screen = open(WRONG);
		assertFalse(screen.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.view.isAttachedToWindow());
		assertEquals("Wrong Password", ((TextView) screen.view.findViewById(R.id.Wrong_password)).getText().toString());
		String[] names = photos();
		assertEquals(1, names.length);
		assertTrue(names[0], names[0].matches("IMG_\\d{4}-\\d{2}-\\d{2} , \\d{2}-\\d{2}-\\d{2}\\.jpg"));
		byte[] photo = Files.readAllBytes(new File(folder, names[0]).toPath());
		Bitmap saved = BitmapFactory.decodeByteArray(photo, 0, photo.length);
		assertEquals(40, saved.getWidth());
		assertEquals(20, saved.getHeight());
		controller.pause().stop().destroy();
		assertTrue(TakingCamera.last.isReleased());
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
