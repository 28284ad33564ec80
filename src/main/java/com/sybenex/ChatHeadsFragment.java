/*
 * Shows a dialog as soon as the view is created, holding two checkboxes. One is ticked when
 * MainActivity holds a password, the other when SMContants.isEnabled is set. Tapping the
 * chat-heads row opens Demo_Accesability_Class. The OK button dismisses the dialog and starts
 * MainActivity. The fragment's own layout is returned beneath the dialog, and onDestroyView
 * dismisses whichever dialog alertDialog currently holds.
 */
package com.sybenex;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.torvaza.chatheads.Demo_Accesability_Class;
import com.midelio.SMContants;
import com.teldalio.chatlock.R;

public class ChatHeadsFragment extends Fragment{
	private RelativeLayout Chatheads_RelativeLayout;

	private Button Accessabilty_Ok;

	/**
	 * Shared by onCreateView, Dilong_box and onDestroyView; Dilong_box replaces it with a new
	 * instance.
	 */
	public Dialog alertDialog;

	private CheckBox Chatheads_check_box,Fill_Password_checkbox;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		final	View rootView = inflater.inflate(R.layout.chatheads_setting, container, false);


		alertDialog = new Dialog(getActivity(), R.style.PauseDialog);

		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


		alertDialog.setContentView(R.layout.layout_fillview_chatheads);

		Fill_Password_checkbox = (CheckBox) alertDialog.findViewById(R.id.fillview_password_checkox);
		Chatheads_check_box = (CheckBox) alertDialog.findViewById(R.id.fillview_fb_checkox);
		Accessabilty_Ok = (Button) alertDialog.findViewById(R.id.Accessability_ok);
		Chatheads_RelativeLayout = (RelativeLayout) alertDialog.findViewById(R.id.fillview_fb_root);

		
		alertDialog.setCanceledOnTouchOutside(false);
		// With both flags false, neither the back key nor an outside tap closes the dialog, so OK
		// is the only way out.
		alertDialog.setCancelable(false);
		
		// Both checkboxes reflect static state read once at creation and are not refreshed while
		// the dialog stays open.
		if(MainActivity.PASSWORD!=null){
			
			Fill_Password_checkbox.setChecked(true);
		}else{
			Fill_Password_checkbox.setChecked(false);
			
		}
		
		if(SMContants.isEnabled){

			Chatheads_check_box.setChecked(true);
			
		}else{
			
			Chatheads_check_box.setChecked(false);
			
		}
		
		if(!Chatheads_check_box.isChecked() || Chatheads_check_box.isChecked()){
			
			// The row opens the accessibility demo screen whichever way the checkbox is set.
			Chatheads_RelativeLayout.setOnClickListener(new OnClickListener()
			
			{

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(getActivity(),Demo_Accesability_Class.class);
					startActivity(intent);
					
				}
			});

		}
		
		
		
	alertDialog.show();


       Accessabilty_Ok.setOnClickListener(new View.OnClickListener() 
       {
				
				@Override
				public void onClick(View v) 
				{
					

					  // The dialog is dismissed before MainActivity starts; the host activity
					  // itself is not finished here.
					  alertDialog.dismiss();
					  Intent i1 = new Intent(getActivity().getApplicationContext(),MainActivity.class);
						startActivity(i1);
						
						
				}
			});


		
		
		 return rootView;
	
	}

	@Override
	public void onDestroyView() {
		// Dismissing here keeps the dialog's window from outliving the fragment's view.
		alertDialog.dismiss();
		super.onDestroyView();
	}

	

	
	/**
	 * Rebuilds the dialog and rebinds its views but sets no checkbox state or listeners; the new
	 * instance replaces alertDialog.
	 */
	public void Dilong_box(){

		alertDialog = new Dialog(getActivity(), R.style.PauseDialog);

		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


		alertDialog.setContentView(R.layout.layout_fillview_chatheads);

		Fill_Password_checkbox = (CheckBox) alertDialog.findViewById(R.id.fillview_password_checkox);
		Chatheads_check_box = (CheckBox) alertDialog.findViewById(R.id.fillview_fb_checkox);
		Accessabilty_Ok = (Button) alertDialog.findViewById(R.id.Accessability_ok);
		Chatheads_RelativeLayout = (RelativeLayout) alertDialog.findViewById(R.id.fillview_fb_root);

		alertDialog.show();
		
		
		
	}
	
}
