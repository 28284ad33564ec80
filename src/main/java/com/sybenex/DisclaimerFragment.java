/*
 * Inflates the disclaimer layout and gives its text view a custom font loaded from the app's
 * assets.
 */
package com.sybenex;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldalio.chatlock.R;

public class DisclaimerFragment extends Fragment
{

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.disclaimer, container, false);

		initFonts(rootView);

		return rootView;

	}

	public void initFonts(View rootView)
	{
		TextView title = (TextView) rootView.findViewById(R.id.disclamer_text);
		// The font file is read from assets each time the view is created; if fonts/Amperzand.ttf
		// is absent, createFromAsset throws.
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Amperzand.ttf");
		title.setTypeface(font);
	}

	public void backButtonWasPressed() {


	}


}
