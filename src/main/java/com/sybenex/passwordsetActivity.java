package com.sybenex;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.midelio.SMContants;
import com.midelio.SMPKGManager;
import com.teldalio.chatlock.R;

/**
 * Sets the first PIN with a security question and its answer, then shows Lockguranted.
 */
public class passwordsetActivity extends ActionBarActivity {
	EditText NewPassword, NewAnswer;
	Spinner mySpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passwordset);
		NewPassword = (EditText) findViewById(R.id.new_password);
		NewAnswer = (EditText) findViewById(R.id.new_answer);
		mySpinner = (Spinner) findViewById(R.id.new_question);
		ArrayAdapter<String> adapter_state = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.testArray));
		adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mySpinner.setAdapter(adapter_state);
		findViewById(R.id.save_password).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				savevalueornot_method();
			}
		});
	}

	/**
	 * ChangeSecurityFragment's rules: 4 digits, a question other than the first entry, an answer
	 * of at least 3 letters; each refusal is an alert and nothing is stored.
	 */
	public void savevalueornot_method() {
		String password = NewPassword.getText().toString();
		String answer = NewAnswer.getText().toString();
		if (password.length() < 4) {
			alert(R.string.PinLength);
		} else if (mySpinner.getSelectedItemPosition() == 0) {
			alert(R.string.SelectQuestion);
		} else if (answer.length() < 3) {
			alert(R.string.Answercheck);
		} else {
			SMPKGManager.SetPrefString(SMContants.USER_PASSWORD, password, this);
			SMPKGManager.SetPrefString(SMContants.USER_SECURITY_QUESTION, (String) mySpinner.getSelectedItem(), this);
			SMPKGManager.SetPrefString(SMContants.USER_ANSWER, answer, this);
			startActivity(new Intent(this, Lockguranted.class));
			finish();
		}
	}

	void alert(int message) {
		new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher).setTitle(R.string.Alert).setMessage(message)
				.setCancelable(false).setNegativeButton(R.string.try_again, null).show();
	}
}
