package com.sybenex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.teldalio.chatlock.R;

/**
 * Front of the login card: the PIN pad, the same pad that Test11 lays over chat heads.
 */
public class CardFrontFragment extends Fragment implements View.OnClickListener {
	public static WebView bottamAdd;
	private static final int[] KEYS = { R.id.BUTTON_ONE, R.id.BUTTON_TWO, R.id.BUTTON_THREE, R.id.BUTTON_FOUR,
			R.id.BUTTON_FIVE, R.id.BUTTON_SIX, R.id.BUTTON_SEVEN, R.id.BUTTON_EIGHT, R.id.BUTTON_NINE,
			R.id.BUTTON_ZERO, R.id.BUTTON_OK, R.id.BUTTON_RECOVER_PIN };
	EditText[] FIELDS;
	TextView Wrong_password;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.loginscreenmain_chatheads, container, false);
		FIELDS = new EditText[] { (EditText) rootView.findViewById(R.id.editText1),
				(EditText) rootView.findViewById(R.id.editText2), (EditText) rootView.findViewById(R.id.editText3),
				(EditText) rootView.findViewById(R.id.editText4) };
		Wrong_password = (TextView) rootView.findViewById(R.id.Wrong_password);
		Wrong_password.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.text_animation));
		for (int key : KEYS)
			rootView.findViewById(key).setOnClickListener(this);
		bottamAdd = ((LoginScreen) getActivity()).bindBottomAd(rootView);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.BUTTON_RECOVER_PIN) {
			((LoginScreen) getActivity()).flipCard();
		} else if (v.getId() == R.id.BUTTON_OK) {
			// Clear takes the last digit back
			for (int i = FIELDS.length - 1; i >= 0; i--) {
				if (FIELDS[i].length() > 0) {
					FIELDS[i].setText("");
					break;
				}
			}
		} else {
			for (EditText field : FIELDS) {
				if (field.length() == 0) {
					field.setText(((Button) v).getText());
					break;
				}
			}
			if (FIELDS[FIELDS.length - 1].length() > 0)
				check_PASSWORD_Method();
		}
	}

	/**
	 * Test11's rule: the four digits, trimmed, match the stored PIN ignoring case.
	 */
	public void check_PASSWORD_Method() {
		LoginScreen loginScreen = (LoginScreen) getActivity();
		String input = "";
		for (EditText field : FIELDS)
			input += field.getText().toString();
		if (input.trim().equalsIgnoreCase(loginScreen.getPreviouspassword().trim())) {
			loginScreen.authenticated();
		} else {
			Wrong_password.setText("Wrong Password");
			for (EditText field : FIELDS)
				field.setText("");
		}
	}
}
