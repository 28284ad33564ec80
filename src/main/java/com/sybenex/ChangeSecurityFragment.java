/*
 * Lets the user replace the stored security question and answer after proving the current
 * password. The password is typed into four entry fields. Key listeners and text watchers chain
 * these fields: focus moves forward on input and back on delete. Once the fourth field has text,
 * check_oldpassword_state joins the fields and compares the result with the stored password. It
 * then either clears the fields and shows an alert, or reveals the stored question and answer. The
 * save button repeats that check, requires a spinner choice and an answer of at least three
 * characters, writes both to preferences and starts MainActivity.
 */
package com.sybenex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.midelio.SMContants;
import com.midelio.SMPKGManager;
import com.teldalio.chatlock.R;

public class ChangeSecurityFragment extends Fragment
{
	/**
	 * The four OLD_PASSWORD fields each receive one character of the current password in normal
	 * use; NewAnswer holds the replacement answer that savevalueornot_method stores.
	 */
	EditText OLD_PASSWORD_FIELD_ONE, OLD_PASSWORD_FIELD_TWO,
			OLD_PASSWORD_FIELD_THREE, OLD_PASSWORD_FIELD_FOUR, NewAnswer;

	/**
	 * Snapshots filled by check_old_password, check_oldpassword_state and SetQuestion_Answer;
	 * OLD_Password is the joined entry that the password comparison reads.
	 */
	String OLD_pass_field1, OLD_pass_field2, OLD_pass_field3, OLD_pass_field4,
			Security_Answer_previos, Security_question_previos,
			Previos_password, OLD_Password, SelectQuestion, NewAnswer_save;

	ImageView drop_down_list_view_button;

	Button save_button;

	TextView SetSecurtiy_question, SetSecurtiy_Answer;

	/**
	 * Spinner entries, loaded from R.array.testArray in onCreateView.
	 */
	public String[] state; 
	public Spinner mySpinner;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		// Here we have inflated our layout into our fragment
		final View rootView = inflater.inflate(R.layout.chengesecuritynew, container, false);
		// The array must be loaded before the adapter below is built from it.
		state = getResources().getStringArray(R.array.testArray);

		OLD_PASSWORD_FIELD_ONE = (EditText) rootView.findViewById(R.id.old_editText1);
		OLD_PASSWORD_FIELD_TWO = (EditText) rootView.findViewById(R.id.old_editText2);
		OLD_PASSWORD_FIELD_THREE = (EditText) rootView.findViewById(R.id.old_editText3);
		OLD_PASSWORD_FIELD_FOUR = (EditText) rootView.findViewById(R.id.old_editText4);

		SetSecurtiy_question = (TextView) rootView.findViewById(R.id.security_question_show);
		SetSecurtiy_Answer = (TextView) rootView.findViewById(R.id.security_Answer);
		NewAnswer = (EditText) rootView.findViewById(R.id.questionanswer);


		// The question and answer stay masked until a correct password is entered; the
		// wrong-password path resets them to the same mask.
		SetSecurtiy_question.setText("XXXXXXXXXXXX");
		SetSecurtiy_Answer.setText("XXXXXXXXXXXX");

		// Wiring the field chain here also requests focus on field one, so typing can start as
		// soon as the view appears.
		oldpasswordfield_fill(rootView);

		drop_down_list_view_button = (ImageView) rootView.findViewById(R.id.suggestion_button);

		mySpinner = (Spinner) rootView.findViewById(R.id.osversions);

		ArrayAdapter<String> adapter_state = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, state);

		adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mySpinner.setAdapter(adapter_state);

		// The image opens the spinner by simulating a click on it; the spinner is looked up
		// through the activity, so this relies on the fragment's layout being attached there.
		drop_down_list_view_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				getActivity().findViewById(R.id.osversions)
						.performClick();
			}
		});

		save_button = (Button) rootView.findViewById(R.id.save_button);

		save_button.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Saving re-runs the full password check rather than relying on the earlier
				// reveal, so a field cleared or changed after the reveal blocks the save.
				savevalueornot_method(rootView);

			}
		});

		return rootView;

	}

	/**
	 * Each field's key listener and text watcher move focus forward on input and backward on
	 * delete, and the fourth field's listeners start the password check; returning false from
	 * onKey lets the EditText still process the key itself.
	 */
	public void oldpasswordfield_fill(final View rootView) {

		OLD_PASSWORD_FIELD_ONE.requestFocus();
		OLD_PASSWORD_FIELD_ONE.requestFocusFromTouch();

		// The soft keyboard is shown whenever field one gains focus, including when focus returns
		// there after a wrong password.
		OLD_PASSWORD_FIELD_ONE
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							InputMethodManager mgr = (InputMethodManager) getActivity()
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							mgr.showSoftInput(OLD_PASSWORD_FIELD_ONE,
									InputMethodManager.SHOW_IMPLICIT);
						}
					}
				});

		OLD_PASSWORD_FIELD_ONE.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down events move focus; delete keeps focus here because field one has
				// no previous field, and any other key advances to field two.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {

					if (keyCode == KeyEvent.KEYCODE_DEL) {
						OLD_PASSWORD_FIELD_ONE.requestFocus();
					} else {
						OLD_PASSWORD_FIELD_ONE.clearFocus();
						OLD_PASSWORD_FIELD_TWO.requestFocus();
					}

				}
				return false;
			}
		});

		OLD_PASSWORD_FIELD_ONE.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// One character moves on to field two; an emptied field keeps focus on field one.
				if (OLD_PASSWORD_FIELD_ONE.getText().toString().length() == 1)
				{
					OLD_PASSWORD_FIELD_ONE.clearFocus();
					OLD_PASSWORD_FIELD_TWO.requestFocus();
				} else if (OLD_PASSWORD_FIELD_ONE.getText().toString().length() == 0)
				{
					OLD_PASSWORD_FIELD_ONE.clearFocus();
					OLD_PASSWORD_FIELD_ONE.requestFocus();
				}
			}
		});

		OLD_PASSWORD_FIELD_TWO.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN)
				{
					// Delete moves back to field one; any other key advances to field three.
					if (keyCode == KeyEvent.KEYCODE_DEL)
					{
						OLD_PASSWORD_FIELD_ONE.requestFocus();
					} else {
						OLD_PASSWORD_FIELD_TWO.clearFocus();
						OLD_PASSWORD_FIELD_THREE.requestFocus();

					}

				}
				return false;
			}
		});

		OLD_PASSWORD_FIELD_TWO.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Filling field two moves forward to three and emptying it moves back to one, so
				// repeated deletes walk backwards through the chain.
				if (OLD_PASSWORD_FIELD_TWO.getText().toString().length() == 1)
				{
					OLD_PASSWORD_FIELD_TWO.clearFocus();
					OLD_PASSWORD_FIELD_THREE.requestFocus();
				} else if (OLD_PASSWORD_FIELD_TWO.getText().toString().length() == 0) {
					OLD_PASSWORD_FIELD_TWO.clearFocus();
					OLD_PASSWORD_FIELD_ONE.requestFocus();
				}
			}
		});

		OLD_PASSWORD_FIELD_THREE.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if (event.getAction() == KeyEvent.ACTION_DOWN)
				{
					if (keyCode == KeyEvent.KEYCODE_DEL)
					{
						OLD_PASSWORD_FIELD_TWO.requestFocus();
					} else {
						OLD_PASSWORD_FIELD_THREE.clearFocus();
						OLD_PASSWORD_FIELD_FOUR.requestFocus();

					}

				}
				return false;
			}
		});

		OLD_PASSWORD_FIELD_THREE.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (OLD_PASSWORD_FIELD_THREE.getText().toString().length() == 1)
				{
					OLD_PASSWORD_FIELD_THREE.clearFocus();
					OLD_PASSWORD_FIELD_FOUR.requestFocus();
				}

				else if (OLD_PASSWORD_FIELD_THREE.getText().toString().length() == 0)
				{
					OLD_PASSWORD_FIELD_THREE.clearFocus();
					OLD_PASSWORD_FIELD_TWO.requestFocus();
				}
			}
		});

		OLD_PASSWORD_FIELD_FOUR.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if (event.getAction() == KeyEvent.ACTION_DOWN)
				{
					// While field four holds text, any key-down re-runs the check; with field four
					// empty nothing happens here and the text watcher handles moving back.
					if (OLD_PASSWORD_FIELD_FOUR.getText().toString().length() > 0) {
						if (!check_oldpassword_state(rootView))
						{
							// Wrong password: all four fields are cleared, the question and answer
							// are masked again and focus returns to field one for a fresh attempt.
							OLD_PASSWORD_FIELD_ONE.setText("");
							OLD_PASSWORD_FIELD_TWO.setText("");
							OLD_PASSWORD_FIELD_THREE.setText("");
							OLD_PASSWORD_FIELD_FOUR.setText("");
							OLD_PASSWORD_FIELD_FOUR.clearFocus();
							OLD_PASSWORD_FIELD_TWO.clearFocus();
							OLD_PASSWORD_FIELD_THREE.clearFocus();
							SetSecurtiy_question.setText("XXXXXXXXXXXX");
							SetSecurtiy_Answer.setText("XXXXXXXXXXXX");
							OLD_PASSWORD_FIELD_ONE.requestFocus();

						} else {
							// Correct password: the stored question and answer are shown and the
							// keyboard is hidden.
							SetQuestion_Answer(rootView);
							hide_key_board();
						}

						// After the check, delete moves focus back to field three.
						if (keyCode == KeyEvent.KEYCODE_DEL)
						{
							OLD_PASSWORD_FIELD_THREE.requestFocus();
						}
					}
				}
				return false;
			}
		});

		OLD_PASSWORD_FIELD_FOUR.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s)
			{

				// Any text in field four triggers the check, so a complete entry is validated the
				// moment its last character arrives.
				if (OLD_PASSWORD_FIELD_FOUR.getText().toString().length() > 0) {
					if (!check_oldpassword_state(rootView))
					{
						// Each setText("") re-enters the matching text watcher with length 0,
						// which moves focus backwards (field four's sends it to field three). The
						// explicit requestFocus on field one at the end must come last so it
						// overrides those intermediate moves.
						OLD_PASSWORD_FIELD_ONE.setText("");
						OLD_PASSWORD_FIELD_TWO.setText("");
						OLD_PASSWORD_FIELD_THREE.setText("");
						OLD_PASSWORD_FIELD_FOUR.setText("");
						OLD_PASSWORD_FIELD_FOUR.clearFocus();
						OLD_PASSWORD_FIELD_TWO.clearFocus();
						OLD_PASSWORD_FIELD_THREE.clearFocus();
						SetSecurtiy_question.setText("XXXXXXXXXXXX");
						SetSecurtiy_Answer.setText("XXXXXXXXXXXX");
						OLD_PASSWORD_FIELD_ONE.requestFocus();

					}

					else {
						SetQuestion_Answer(rootView);
						hide_key_board();
					}
				}

				else if (OLD_PASSWORD_FIELD_FOUR.getText().toString().length() == 0)
				{
					OLD_PASSWORD_FIELD_FOUR.clearFocus();
					OLD_PASSWORD_FIELD_THREE.requestFocus();

				}
			}
		});

	}

	/**
	 * All four fields are read and OLD_Password is always set to their concatenation, but that
	 * value is returned only when every field is non-empty; otherwise the method returns null.
	 * Example: "1","2","","4" sets OLD_Password to "124" and returns null.
	 */
	public String check_old_password(final View rootView) {
		String old_pass = null;

		OLD_pass_field1 = OLD_PASSWORD_FIELD_ONE.getText().toString();
		OLD_pass_field2 = OLD_PASSWORD_FIELD_TWO.getText().toString();
		OLD_pass_field3 = OLD_PASSWORD_FIELD_THREE.getText().toString();
		OLD_pass_field4 = OLD_PASSWORD_FIELD_FOUR.getText().toString();

		OLD_Password = OLD_pass_field1 + OLD_pass_field2 + OLD_pass_field3
				+ OLD_pass_field4;

		System.out.println("SIRSIR" + "old" + "password" + " change"
				+ " security");

		if (OLD_pass_field1 != null && OLD_pass_field1.length() > 0
				&& OLD_pass_field2 != null && OLD_pass_field2.length() > 0
				&& OLD_pass_field3 != null && OLD_pass_field3.length() > 0
				&& OLD_pass_field4 != null && OLD_pass_field4.length() > 0) {

			System.out.println("SIRSIR" + "old" + "password" + " change"
					+ " security");

			old_pass = OLD_Password;

		}

		else {
			System.out.println("NULL");
		}

		return old_pass;
	}

	/**
	 * Returns true only when a stored password exists, every field has text and the joined entry
	 * matches; every other outcome shows the wrong-password alert and returns false.
	 */
	public boolean check_oldpassword_state(final View rootview) 
	{

		boolean Secret_code_state = false;

		Previos_password = SMPKGManager.GetPrefString(SMContants.USER_PASSWORD,
				getActivity().getApplicationContext(), null);

		// The && order makes check_old_password run before OLD_Password is read. Example: stored
		// "abcd" and fields a, B, c, d join to "aBcd", which matches because the comparison
		// ignores case. If no password is stored, the check fails and the alert is shown.
		if (Previos_password != null
				&& check_old_password(rootview) != null
				&& Previos_password.equalsIgnoreCase(OLD_Password.trim())) {
			System.out.println("Password_match" + "Match");
			Secret_code_state = true;

		}

		else {
			System.out.println("Password_match" + "Faild");
			wrong_password_OLD();
			Secret_code_state = false;
		}

		return Secret_code_state;
	}

	/**
	 * Shows a non-cancelable alert with a red title, closed only by its try-again button; it
	 * always returns true and no caller uses the value.
	 */
	public boolean wrong_password_OLD()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

		String red = getString(R.string.Alert);
		SpannableString redSpannable = new SpannableString(red);
		// The red colour span covers the whole title string, from 0 to its length.
		redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, red.length(), 0);


		alertDialogBuilder.setIcon(R.drawable.ic_launcher);

		alertDialogBuilder.setTitle(redSpannable);

		alertDialogBuilder
				.setMessage(R.string.oldpassword_not_match)
				.setCancelable(false);

		alertDialogBuilder.setNegativeButton(R.string.try_again,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert = alertDialogBuilder.create();

		alert.show();

		return true;
	}

	/**
	 * The stored question and answer are revealed only when both preferences exist; if either is
	 * missing, the masks stay in place.
	 */
	public void SetQuestion_Answer(final View rootview)
	{
		Security_question_previos = SMPKGManager.GetPrefString(SMContants.USER_SECURITY_QUESTION,
				getActivity().getApplicationContext(), null);

		Security_Answer_previos = SMPKGManager.GetPrefString(SMContants.USER_ANSWER,
				getActivity().getApplicationContext(), null);

		if (Security_question_previos != null && Security_Answer_previos != null) {

			SetSecurtiy_question.setText(Security_question_previos);
			SetSecurtiy_Answer.setText(Security_Answer_previos);

		}
	}

	/**
	 * Checks run in order: password, then question choice, then answer length. The first failure
	 * shows its alert and stops, so nothing is written unless all three pass.
	 */
	public void savevalueornot_method(View rootview)
	{
		// The answer is read before the password check so each save attempt sees the current text.
		NewAnswer_save = NewAnswer.getText().toString();

		if (!check_oldpassword_state(rootview)) {
			// check_oldpassword_state has shown the alert
		} else if (mySpinner == null || mySpinner.getSelectedItem().equals("Select security question")) {
			// Reached when the selected entry equals the literal prompt text; any array entry with
			// other wording counts as a chosen question.
			Select_question();
		} else if(NewAnswer_save.length() < 3){
			// Example: "ab" (length 2) is rejected here, while "abc" reaches the save branch.
			AnswerError();
		} else {

			// The answer and the question are stored together; SetQuestion_Answer later shows them
			// only when both are present.
			SMPKGManager.SetPrefString(SMContants.USER_ANSWER, NewAnswer_save, getActivity().getApplicationContext());
			SMPKGManager.SetPrefString(SMContants.USER_SECURITY_QUESTION, (String) mySpinner.getSelectedItem(), getActivity().getApplicationContext());

			Intent intent = new Intent(getActivity().getApplicationContext(), MainActivity.class);
			startActivity(intent);
			// Finishing the host activity after starting MainActivity keeps the back button from
			// returning to this screen.
			getActivity().finish();
		}
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// Moves mySpinner's selection to the given position.
		mySpinner.setSelection(position);

	}

	public void onNothingSelected(AdapterView<?> adapterView) {
		return;
	}

	/**
	 * Uses the same red-titled, non-cancelable alert pattern as wrong_password_OLD, with a message
	 * asking the user to pick a question.
	 */
	public boolean Select_question() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

		String red = getString(R.string.Alert);
		SpannableString redSpannable = new SpannableString(red);
		redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, red.length(), 0);

		alertDialogBuilder.setIcon(R.drawable.ic_launcher);

		alertDialogBuilder.setTitle(redSpannable);

		alertDialogBuilder
				.setMessage(R.string.SelectQuestion)
				.setCancelable(false);

		alertDialogBuilder.setNegativeButton(R.string.try_again, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alert = alertDialogBuilder.create();

		alert.show();

		return true;

	}

	// Shown when the answer has fewer than 3 letters; nothing is saved
	public boolean AnswerError() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

		String red = getString(R.string.Alert);
		SpannableString redSpannable = new SpannableString(red);
		redSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, red.length(), 0);

		alertDialogBuilder.setIcon(R.drawable.ic_launcher);

		alertDialogBuilder.setTitle(redSpannable);

		alertDialogBuilder
				.setMessage(R.string.Answercheck)
				.setCancelable(false);

		alertDialogBuilder.setNegativeButton(R.string.try_again,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert = alertDialogBuilder.create();

		alert.show();

		return true;
	}

	public void hide_key_board() {
		InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Called after a successful password check; field four's window token identifies the
		// fragment's window whose keyboard is hidden.
		mgr.hideSoftInputFromWindow(OLD_PASSWORD_FIELD_FOUR.getWindowToken(), 0);
	}

}
