/*
 * Singleton that requests full-screen ads from SMAdsController and shows each received ad in an
 * AlertDialog over LoginScreen. getFullAddController creates the single instance, and
 * getFullScreenAdd posts a getAds(true) request to LoginScreen's UI thread. The controller's
 * AdsRecived callback stores the URLs in static fields, which FullAddScreen also reads. When
 * LoginScreen is in the foreground, it records the time and builds the dialog. Touching the ad or
 * pressing Ok opens ClickUrl in WebViewActivity, and BannerAdvertisment uses onTopActivity to find
 * the foreground activity's class.
 */
package com.torvaza.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybenex.LoginScreen;
import com.teldalio.chatlock.R;
import com.sm.smadslib.SMAdsController;
import com.sm.smadslib.SMAdsControllerInterface;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class FullScreenAdvertisment implements SMAdsControllerInterface 
{
	
	/**
	 * The one shared instance, built on the first getFullAddController call.
	 */
	private static FullScreenAdvertisment fullScreenAdvertisment;
	private SMAdsController smAdsController;
	private ImageView skip;
	private TextView textView;
	private AlertDialog alertDialog;

	public static String AdsUrl = null;
	public static String ClickUrl = "";
	private String NetworkId = "";
	
	private boolean isFullScreenImgAvl=false;
	private FullScreenAdvertisment(Activity context) 
	{
		if (smAdsController == null)
			smAdsController = new SMAdsController(Config.SMID, 0, Config.SM_support_ID, null, this,context);
			
	}
	
	/**
	 * Only the first call's context is used; later calls return the same instance and ignore the
	 * argument.
	 */
	public static FullScreenAdvertisment getFullAddController(Activity context)
	{
		
		if (fullScreenAdvertisment == null)
			fullScreenAdvertisment = new FullScreenAdvertisment(context);
		return fullScreenAdvertisment;
	}
	

	/* public Ads Code */
	
	public void getFullScreenAdd() {
		// Any exception, such as LoginScreen.loginScreen being null, is swallowed and no request
		// is made.
		try{
			LoginScreen.loginScreen.runOnUiThread(new Runnable() {    
				public void run() 
				{
					boolean showAdd = true;
					
					smAdsController.getAds(showAdd);
				}
			});
		}
		catch(Exception e){
			
		}

	}


	public void AdsError(int e) {

	}

	/*
	 * This funtion is used for ads : (non-Javadoc)
	 * @see com.sm.smadslib.SMAdsControllerInterface#AdsRecived(java.util.HashMap)
	 */
	public void AdsRecived(HashMap<String, String> Ads) {
		if (Ads != null) 
		{
			try{
				AdsUrl = Ads.get("AdsUrl");
				ClickUrl = Ads.get("ClickUrl");
				NetworkId = Ads.get("NetworkId");

				// Shows the ad only when it has an image URL and LoginScreen reports itself in the
				// foreground; the time is saved before showing, so it is recorded even if show
				// fails.
				if(AdsUrl!= null && LoginScreen.loginInForeGround)
				{
					LoginScreen.saveLastFullAdsTime(LoginScreen.loginScreen.getApplicationContext(), System.currentTimeMillis());
					// The application context is used only to inflate the layout; the dialog
					// itself is built on the LoginScreen activity, since a dialog needs an
					// activity window.
					showAdDialog(LoginScreen.loginScreen.getApplicationContext());
				}
			}
			catch(Exception e){
				
			}
			
		}
	}
	/**
	 * Asks for at most one running task and returns its top activity's class name; an empty list
	 * or any exception gives "".
	 */
	public static String onTopActivity(Context context) {
		try {
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Activity.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);

			if (!tasks.isEmpty()) {
				ComponentName topActivity = tasks.get(0).topActivity;
				return topActivity.getClassName();
			}
		} catch (Exception e) {
		}
		return "";
	}
	
	/**
	 * Reads the URL content on the calling thread and returns null on any failure.
	 */
	private Bitmap getBitmap(String linkss) {

		Bitmap bitmap = null;
		try{
			InputStream is = (InputStream) new URL(linkss).getContent();
			
			bitmap = BitmapFactory.decodeStream(is);
			
	    	is.close();
		}
		catch(Exception e){
		}

		return bitmap;
		
	}
	
	private void showAdDialog(Context context)
	{
		LayoutInflater li = LayoutInflater.from(context);
		// Reuses FullAddScreen's layout, so the same WebView, skip image and loading text ids are
		// present.
		View promptsView = li.inflate(R.layout.fullscreenadd, null);
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginScreen.loginScreen);


		// set the ad layout on the alert dialog builder
		
		alertDialogBuilder.setView(promptsView);

		WebView fullscrn=(WebView)promptsView.findViewById(R.id.fulladd);
		
		
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)

				         fullscrn.setBackgroundColor(Color.TRANSPARENT);
				 else                
				         fullscrn.setBackgroundColor(Color.TRANSPARENT);
						
        
		// AdsUrl is loaded directly as a page.
		fullscrn.loadUrl(AdsUrl);
		skip = (ImageView) promptsView.findViewById(R.id.imageskip);
		
		textView = (TextView) promptsView.findViewById(R.id.textView1);
		// Stays hidden in the dialog; the dialog's Skip button is used instead.
		skip.setVisibility(View.GONE);
		skip.setOnClickListener(new OnClickListener() 
        {           
         public void onClick(View v) 
         {
         }
        });
		
		
		/**
		 * Opens the click URL when the ad is touched.
		 */
		fullscrn.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch (event.getAction()) 
				{								

				// alertDialog is assigned at create time, before show, so it is already set when a
				// touch can arrive; the dialog is dismissed after the browser activity is started.
				case MotionEvent.ACTION_DOWN:
					StartWebView(ClickUrl);
					alertDialog.dismiss();

					break;	
					
				}
				return true;
			}
	    });
		// Unlike FullAddScreen, only the loading text is hidden when the page finishes.
		fullscrn.setWebViewClient(new WebViewClient() 
		{
			public void onPageFinished(WebView view, String url) 
			{
				skip.invalidate();
				textView.setVisibility(View.GONE);
			}
		});
		
		// Not cancelable, so back and outside taps do not close it; Ok opens the click URL, and
		// both buttons close the dialog.
		alertDialogBuilder
		.setCancelable(false)
		.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						StartWebView(ClickUrl);
					}
				})
		.setNegativeButton("Skip",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});

			// create alert dialog
					alertDialog = alertDialogBuilder.create();

					// show it
					try{
						// Showing fails if the LoginScreen window is gone; the error is printed
						// and the ad is dropped.
						alertDialog.show();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
	}
	
	/**
	 * Started from the LoginScreen activity with "FullScreenAdvertisment" as caller; unlike
	 * FullAddScreen, nothing is finished here.
	 */
	public void StartWebView(String url) {

		// Same rule as FullAddScreen: a missing url, or one of three characters or fewer, is ignored.
		if (url != null && url.length() > 3) {

			Intent i = new Intent(LoginScreen.loginScreen, WebViewActivity.class);
			i.putExtra("urlToOpen", url);
			i.putExtra("caller", "FullScreenAdvertisment");
			LoginScreen.loginScreen.startActivity(i);
			
		}

	}
	


}
