package com.sybenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.midelio.SMContants;
import com.midelio.SMPKGManager;
import com.teldalio.chatlock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
	private static final int[] DIGITS = { R.id.BUTTON_ZERO, R.id.BUTTON_ONE, R.id.BUTTON_TWO, R.id.BUTTON_THREE,
			R.id.BUTTON_FOUR, R.id.BUTTON_FIVE, R.id.BUTTON_SIX, R.id.BUTTON_SEVEN, R.id.BUTTON_EIGHT,
			R.id.BUTTON_NINE };
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	static void storePin(Application app) {
		SMPKGManager.SetPrefString(SMContants.USER_PASSWORD, "1234", app);
		SMPKGManager.SetPrefString(SMContants.USER_SECURITY_QUESTION, "In which city were you born?", app);
		SMPKGManager.SetPrefString(SMContants.USER_ANSWER, "Paris", app);
	}

	private static void type(LoginScreen screen, String pin) {
		for (char c : pin.toCharArray())
			screen.findViewById(DIGITS[c - '0']).performClick();
	}

	private String nextActivity() {
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private static CharSequence latestAlert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
	}

	@Test
	public void withoutPinTheLauncherOpensTheMainScreen() {
		LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
		assertEquals(MainActivity.class.getName(), nextActivity());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void settingThePinRefusesShortPinMissingQuestionAndShortAnswer() {
		passwordsetActivity set = Robolectric.buildActivity(passwordsetActivity.class).setup().get();
		EditText pin = (EditText) set.findViewById(R.id.new_password);
		EditText answer = (EditText) set.findViewById(R.id.new_answer);
		pin.setText("123");
		answer.setText("Paris");
		set.findViewById(R.id.save_password).performClick();
		assertEquals(app.getString(R.string.PinLength), latestAlert());
		pin.setText("1234");
		set.findViewById(R.id.save_password).performClick();
		assertEquals(app.getString(R.string.SelectQuestion), latestAlert());
		((Spinner) set.findViewById(R.id.new_question)).setSelection(2);
		answer.setText("Pa");
		set.findViewById(R.id.save_password).performClick();
		assertEquals(app.getString(R.string.Answercheck), latestAlert());
		assertNull(SMPKGManager.GetPrefString(SMContants.USER_PASSWORD, app, null));
		assertNull(nextActivity());
	}

	@Test
	public void aSavedPinLeadsThroughTheGuaranteeToTheMainScreen() {
		passwordsetActivity set = Robolectric.buildActivity(passwordsetActivity.class).setup().get();
		((EditText) set.findViewById(R.id.new_password)).setText("4321");
		((Spinner) set.findViewById(R.id.new_question)).setSelection(1);
		((EditText) set.findViewById(R.id.new_answer)).setText("Rex");
		set.findViewById(R.id.save_password).performClick();
		assertEquals("4321", SMPKGManager.GetPrefString(SMContants.USER_PASSWORD, app, null));
		assertEquals(app.getResources().getStringArray(R.array.testArray)[1],
				SMPKGManager.GetPrefString(SMContants.USER_SECURITY_QUESTION, app, null));
		assertEquals("Rex", SMPKGManager.GetPrefString(SMContants.USER_ANSWER, app, null));
		assertEquals(Lockguranted.class.getName(), nextActivity());

		Robolectric.buildActivity(Lockguranted.class).setup();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(MainActivity.class.getName(), nextActivity());

		// Back during the delay leaves for the home screen for good
		Robolectric.buildActivity(Lockguranted.class).setup().get().onBackPressed();
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(nextActivity());
	}

	@Test
	public void thePinPadSaysWrongPasswordAndOpensTheMainScreenOnTheRightPin() {
		storePin(app);
		LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
		type(screen, "1299");
		assertEquals("Wrong Password", ((TextView) screen.findViewById(R.id.Wrong_password)).getText().toString());
		assertEquals(0, ((EditText) screen.findViewById(R.id.editText1)).length());
		assertNull(nextActivity());

		// Clear takes the last digit back
		type(screen, "125");
		screen.findViewById(R.id.BUTTON_OK).performClick();
		type(screen, "34");
		assertEquals(MainActivity.class.getName(), nextActivity());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theBackCardShowsThePinForTheRightAnswerOnly() {
		storePin(app);
		LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
		screen.findViewById(R.id.BUTTON_RECOVER_PIN).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("In which city were you born?",
				((TextView) screen.findViewById(R.id.recover_question)).getText().toString());
		EditText answer = (EditText) screen.findViewById(R.id.recover_answer);
		answer.setText("london");
		screen.findViewById(R.id.recover_check).performClick();
		assertEquals(app.getString(R.string.Your_Answer_Not_Match), latestAlert());
		answer.setText("");
		screen.findViewById(R.id.recover_check).performClick();
		assertEquals(app.getString(R.string.Your_Answer_Not_Match), latestAlert());
		answer.setText("PARIS");
		screen.findViewById(R.id.recover_check).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.CONGRATULATION_SUCCESS), shadowOf(dialog).getTitle());
		assertEquals("Your Password Is:1234", shadowOf(dialog).getMessage());

		screen.findViewById(R.id.recover_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.findViewById(R.id.BUTTON_ONE).isShown());
	}

	@Test
	public void backGoesToTheHomeScreen() {
		storePin(app);
		LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
		screen.onBackPressed();
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(screen.isFinishing());
	}
}
