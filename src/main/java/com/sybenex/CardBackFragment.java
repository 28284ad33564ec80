package com.sybenex;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.midelio.SMContants;
import com.midelio.SMPKGManager;
import com.teldalio.chatlock.R;

/**
 * Back of the login card: the stored security question; the right answer shows the PIN.
 */
public class CardBackFragment extends Fragment {
	public static WebView bottamAdd;
	EditText Answer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.card_back, container, false);
		((TextView) rootView.findViewById(R.id.recover_question)).setText(
				SMPKGManager.GetPrefString(SMContants.USER_SECURITY_QUESTION, getActivity(), ""));
		Answer = (EditText) rootView.findViewById(R.id.recover_answer);
		rootView.findViewById(R.id.recover_check).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				check_Answer();
			}
		});
		rootView.findViewById(R.id.recover_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((LoginScreen) getActivity()).flipCard();
			}
		});
		bottamAdd = ((LoginScreen) getActivity()).bindBottomAd(rootView);
		return rootView;
	}

	/**
	 * The right answer, ignoring case, shows the PIN; a wrong or empty one says it does not match.
	 */
	public void check_Answer() {
		String answer = SMPKGManager.GetPrefString(SMContants.USER_ANSWER, getActivity(), null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).setIcon(R.drawable.ic_launcher)
				.setCancelable(false).setNegativeButton(R.string.TRY_AGAIN, null);
		if (Answer.getText().toString().equalsIgnoreCase(answer)) {
			alertDialogBuilder.setTitle(R.string.CONGRATULATION_SUCCESS).setMessage("Your Password Is:"
					+ SMPKGManager.GetPrefString(SMContants.USER_PASSWORD, getActivity(), null));
		} else {
			alertDialogBuilder.setTitle(R.string.Alert).setMessage(R.string.Your_Answer_Not_Match);
		}
		alertDialogBuilder.show();
	}
}
