/*
 * Requests banner ads from SMAdsController every 90 seconds and shows each received ad image in
 * banner WebViews held in static fields of other classes. The constructor creates the controller
 * and starts the timer. Each RefreshAds run calls getBannerAdd, which posts getAds to
 * LoginScreen's UI thread. The controller then calls AdsRecived, which stores the ad fields and
 * calls updateUI to write an HTML image page into whichever banner views exist. The Timer is
 * static, so every instance shares it. getBitmapFromURL separately downloads an image on its own
 * thread and blocks until it finishes.
 */
package com.torvaza.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.sybenex.Add_small_phone;
import com.sybenex.CardBackFragment;
import com.sybenex.CardFrontFragment;
import com.sybenex.LoginScreen;
import com.sm.smadslib.SMAdsController;
import com.sm.smadslib.SMAdsControllerInterface;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class BannerAdvertisment implements SMAdsControllerInterface {

	/**
	 * Created in the constructor and used by every refresh to request the next ad.
	 */
	private SMAdsController smAdsController;

	/**
	 * Static and read by updateUI; stays null until the first ad arrives.
	 */
	public static String AdsUrl = null;
	public static String ClickUrl = "";
	private String NetworkId = "";

	String adType;

	private static Bitmap myBitmap = null;
	
	private String onTopClassName = "";
	
	public BannerAdvertisment(Activity context) {
		if (smAdsController == null)
			smAdsController = new SMAdsController(Config.SMID, 0, "YOUR_SM_SUPPORT_ID", null, this, context);
		// The first refresh runs at once, so LoginScreen.loginScreen must already be set when this
		// object is built.
		startTimer();
	}
	 /* start timer */
	// timer reference for timer task
		private static Timer timer;
	 
	private void startTimer() {
		if (timer != null) {
			endTimer();
		}
		timer = new Timer();
		// A delay of 0 runs the first request immediately, then repeats every 90000 ms, which is
		// 90 seconds.
		timer.schedule(new RefreshAds(), 0, 90000);
	}

	private void endTimer() {
		System.out.println("call logo");
		// A cancelled Timer cannot schedule again, so startTimer always creates a new one after
		// this.
		timer.cancel();
		timer = null;

	}

	/**
	 * Runs on the Timer's background thread, not the UI thread.
	 */
	class RefreshAds extends TimerTask {
		public RefreshAds() {

		}

		@Override
		public void run()
		{			  
			getBannerAdd();
		
		}
	}

	/* public Ads Code */

	public void getBannerAdd() {

		// The controller call is moved onto the UI thread of the LoginScreen activity.
		LoginScreen.loginScreen.runOnUiThread(new Runnable() {    
			public void run() 
			{
				boolean showAdd = false;
				// Passes false here, while FullScreenAdvertisment passes true for its requests.
				smAdsController.getAds(showAdd);
			}
		});

	}

	public void AdsError(int e) {
	}

	/*
	 * This funtion is used for ads : (non-Javadoc)
	 * @see com.sm.smadslib.SMAdsControllerInterface#AdsRecived(java.util.HashMap)
	 */
	public void AdsRecived(HashMap<String, String> Ads) {
		// A null map is ignored; missing keys leave the matching field null.
		if (Ads != null) 
		{
			AdsUrl = Ads.get("AdsUrl");
			ClickUrl = Ads.get("ClickUrl");
			NetworkId = Ads.get("NetworkId");
			adType = Ads.get("AdsType");
			updateUI();
		}
	}


	private void updateUI() {
	
		// Read before posting to the UI thread; onTopActivity returns "" on failure, which matches
		// no class name, so no banner is loaded on newer SDKs.
		onTopClassName = FullScreenAdvertisment.onTopActivity(LoginScreen.loginScreen);
		System.out.println("onTopClassName  "+onTopClassName );
		LoginScreen.loginScreen.runOnUiThread(new Runnable() {
			@SuppressWarnings("deprecation")
			public void run() 
			{

				// Above HONEYCOMB (API 11), both card fragment banners are filled, but only while
				// LoginScreen is on top; at API 11 or lower, the small-phone banner is filled
				// whatever is on top.
				if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB ){

					if(onTopClassName.equalsIgnoreCase("com.sybenex.LoginScreen")){
					
						if (Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB ) {
							if (CardFrontFragment.bottamAdd != null) {
								// The URL is HTML-escaped for the src attribute, so a&b becomes
								// a&amp;b; a null AdsUrl becomes the text "null".
								String html =  "<html><body><img src=\""+TextUtils.htmlEncode(String.valueOf(AdsUrl))+"\" width=\""+"100%"+"\" height=\""+"100%"+"\"\"/></body></html>";
								CardFrontFragment.bottamAdd.loadData(html, "text/html", "UTF-8");
							}
							if (CardBackFragment.bottamAdd != null) {
								String html =  "<html><body><img src=\""+TextUtils.htmlEncode(String.valueOf(AdsUrl))+"\" width=\""+"100%"+"\" height=\""+"100%"+"\"\"/></body></html>";
								CardBackFragment.bottamAdd.loadData(html, "text/html", "UTF-8");
							}
						}
					}

				
				}
				else
				{
					if (Add_small_phone.bottamAdd!= null){
						String html =  "<html><body><img src=\""+TextUtils.htmlEncode(String.valueOf(AdsUrl))+"\" width=\""+"100%"+"\" height=\""+"100%"+"\"\"/></body></html>";
						Add_small_phone.bottamAdd.loadData(html, "text/html", "UTF-8");
						}

				}


			}
		});

	}

	/**
	 * Downloads the image on a background thread and waits for it, so it must not run on the UI
	 * thread. Returns null when the download fails.
	 */
	  static Bitmap getBitmapFromURL(final String src) {

		// Cleared first, so a failed download returns null rather than the previous image.
		myBitmap = null;
		Thread download = new Thread(new Runnable() {
	        @Override
	        public void run() {

	            try {
	            	System.out.println(" getBitmapFromURL src "+src);
	            	URL url = new URL(src);
	            	HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	            	connection.setDoInput(true);
	            	connection.connect();
	            	InputStream input = connection.getInputStream();
	            	// decodeStream returns null when the data is not a decodable image.
	            	myBitmap = BitmapFactory.decodeStream(input);
	            	input.close();
	            	connection.disconnect();
	            } catch (Exception e) {
	        	// Any failure leaves myBitmap null, which is then returned.
	        	System.out.println(" getBitmapFromURL IOException "+e);
					e.printStackTrace();
					
	            }
	        }
	    });
		download.start();
		try {
			// Blocks the caller until the download ends; on interruption it returns whatever
			// myBitmap holds at that moment.
			download.join();
		} catch (InterruptedException e) {
		}
		return myBitmap;
	  }
	 
}
