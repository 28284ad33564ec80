package com.sm.moreappsbanner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.nativead.NativeAdDetails;
import com.startapp.android.publish.nativead.NativeAdPreferences;
import com.startapp.android.publish.nativead.StartAppNativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MoreAppsBanner extends RelativeLayout {
	private String moreappID = "";

	private  String moreAppCat = "Entertainment";

	private String bannerAdsURL = "";
	HashMap<String, String> _currntAds = null;
	private ModelClass modelClass;
	private int currentIndex = -1;
	private long timerTime = 10000;
	private static Context iContext;
	private static ArrayList<ModelClass> appList;
	private Timer timer;
	public static int portrait = 1;
	public static int landscape = 2;
	private RelativeLayout.LayoutParams rlp;
	public static MoreAppsBanner moBanner = null;
	public MoreAppBannerListner moreAppBannerListner;
	private ImageView appIcon;
	private AutoResizeTextView appName;
	private AutoResizeTextView appDisc;
	private StartAppNativeAd startAppNativeAd;
	
	private MoreAppsBanner(Context context,float bannerTextSize,int bgColor,int titleColor, int descColor, int maxTitleNumberOfLine, int maxDescNumberOfLine,int orientation) {

		super(context);
		setVisibility(View.VISIBLE);
		if (orientation == portrait) {
			rlp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		} else if (orientation == landscape) {
			rlp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}

		setLayoutParams(rlp);
		setBackgroundColor(bgColor);

		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("Click On AdsBanner");
				handleClick();
				
			}
		});

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		int adsH = 0;
		if (orientation == portrait) {
			adsH = (int) (height * (10 * bannerTextSize) / 100);
		} else {
			adsH = (int) (width * (10 * bannerTextSize) / 100);
		}

		appIcon = new ImageView(context);

		LayoutParams params1 = new RelativeLayout.LayoutParams(adsH - 4,
				adsH);
		appIcon.setLayoutParams(params1);
		appIcon.setId(1001);
		params1.setMargins(5, 5, 15, 10);
		addView(appIcon);

		appName = new AutoResizeTextView(context);
		appName.setTextColor(titleColor);
		appName.setMaxLines(maxTitleNumberOfLine);

		appName.setEllipsize(TextUtils.TruncateAt.END);
		appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, adsH / 2);
		appName.setTypeface(null, Typeface.BOLD);
		appName.setId(1002);
		if (orientation == portrait) {
			params2 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, adsH / 2);
			params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params2.addRule(RelativeLayout.RIGHT_OF, 1001);

		} else if (orientation == landscape) {
			params2 = new RelativeLayout.LayoutParams(adsH, adsH / 2);
			params2.addRule(RelativeLayout.BELOW, 1001);
		}
		appName.setLayoutParams(params2);
		params2.setMargins(2, 2, 0, 0);
		addView(appName);

		appDisc = new AutoResizeTextView(context);
		appDisc.setMaxLines(maxDescNumberOfLine);
		appDisc.setEllipsize(TextUtils.TruncateAt.END);
		appDisc.setTextColor(descColor);
		appDisc.setTextSize(TypedValue.COMPLEX_UNIT_PX, adsH / 4);
		appDisc.setId(10023);
		if (orientation == portrait) {
			params3 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, adsH - (adsH / 2));

			params3.addRule(RelativeLayout.RIGHT_OF, 1001);

		} else if (orientation == landscape) {
			params3 = new RelativeLayout.LayoutParams(adsH, adsH - (adsH / 2));
		}
		params3.addRule(RelativeLayout.BELOW, 1002);
		params3.setMargins(5, 5, 5, 5);
		appDisc.setLayoutParams(params3);
		addView(appDisc);
	}

	RelativeLayout.LayoutParams params2;
	RelativeLayout.LayoutParams params3;

	public static MoreAppsBanner getInstance(Context context,float bannerTextSize,int bgColor,int titleColor, int descColor, int maxTitleNumberOfLine, int maxDescNumberOfLine,int orientation) {
		iContext = context;
		if (moBanner == null) {
			moBanner = new MoreAppsBanner(context,bannerTextSize,bgColor,titleColor, descColor, maxTitleNumberOfLine, maxDescNumberOfLine,orientation);
		}
		return moBanner;
	}

	public void setMoreAppsBannerListenr(MoreAppBannerListner moreAppBanner) {
		moreAppBannerListner = moreAppBanner;
	}

	private void handleClick(){
		try{
			if(modelClass!=null){
				if(moreAppBannerListner!=null){
					moreAppBannerListner.onAdsClick();
				}
				modelClass.getNativeAdDetails().sendClick(iContext);
				
			}
		}catch(Exception e){
				e.printStackTrace();
		}
	}
	
	public void setCount(final int count) {
		try{
			startAppNativeAd =new StartAppNativeAd(iContext);
			
			NativeAdPreferences nativePrefs =
				    new NativeAdPreferences()
				            .setAdsNumber(count)
				            .setAutoBitmapDownload(false);
			AdEventListener adListener =
				    new AdEventListener() {
				        @Override
				        public void onReceiveAd(Ad ad) {
				        	
				        	appList = new ArrayList<ModelClass>();
							ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    
							for (int i = 0; i < ads.size(); i++) {
								NativeAdDetails nativeAdDetails=ads.get(i);
								String title = nativeAdDetails.getTitle();
								String desc = nativeAdDetails.getDescription(); 
								String urlImg = nativeAdDetails.getImageUrl();
								String androidPackage = nativeAdDetails.getPackacgeName(); 
								ModelClass modelClass = new ModelClass();
								modelClass.setNativeAdDetails(nativeAdDetails);
								modelClass.setTitle(title);
								modelClass.setDesc(desc);
								modelClass.setImageUrl(urlImg);
								String urlApp = "market://details?id=" + androidPackage;
								modelClass.setUrlApp(urlApp);
								modelClass.setInstalled(nativeAdDetails.getInstalls());
								modelClass.setAndroidPackage(androidPackage);
								
								// only promote apps that are not already installed
								if (!appInstalledOrNot(androidPackage)) {
									appList.add(modelClass);
								}
							}
							startTimer();
				        }

				        @Override
				        public void onFailedToReceiveAd(Ad ad) {
				            Log.e( "MyApplication","Error while loading Ad");
				        }
				    };
				    startAppNativeAd.loadAd(nativePrefs, adListener); 
		}catch(Exception e){
			
		}
		
	}

	private boolean appInstalledOrNot(String uri) {
		boolean app_installed = false;
		try {
			PackageManager pm = iContext.getPackageManager();
			try {
				pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
				app_installed = true;
			} catch (PackageManager.NameNotFoundException e) {
				app_installed = false;
			}
		} catch (Exception e) {
			app_installed = false;
		}
		return app_installed;
	}

	private void startTimer() {
		try {
			if (timer == null) {
				timer = new Timer();
				timer.schedule(new RefreshAds(), 1000, timerTime);
			}
		} catch (Exception e) {

		}
	}

	private void endTimer() {
		try {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		} catch (Exception e) {

		}
	}

	private void changeBannerAds() {
		post(new Runnable() {
			@Override
			public void run() {
				try {
					if (appList != null && appList.size() > currentIndex + 1) {
						currentIndex++;
						modelClass = appList.get(currentIndex);
						if (modelClass.bitmapIcon != null) {
							appIcon.setImageBitmap(modelClass.bitmapIcon);
						} else {
							appIcon.setImageBitmap(null);
						}
						appName.setText(modelClass.title);
						appDisc.setText(modelClass.desc);
						modelClass.getNativeAdDetails().sendImpression(iContext);
					} else {
						currentIndex = -1;
					}
				} catch (Exception e) {

				}
			}
		});
	}

	public void hideUnhide(final boolean flag) {
		if (isOnline()) {
			post(new Runnable() {

				@Override
				public void run() {
					if (flag) {
						moBanner.setVisibility(View.VISIBLE);
					} else {
						moBanner.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	public void onPause() {
		endTimer();
	}

	public void onResume() {
		startTimer();
	}

	class RefreshAds extends TimerTask {

		public RefreshAds() {
		}

		@Override
		public void run() {
			try {
				changeBannerAds();
			} catch (Exception e) {

			}
		}
	}

	public void onDestroy() {
		endTimer();
		if (moBanner != null) {
			ViewGroup parentViewGroup = (ViewGroup) moBanner.getParent();
			if (parentViewGroup != null) {
				parentViewGroup.removeAllViews();
			}
		}
	}


	public void setRefreshTime(long time) {
		timerTime = time;
		endTimer();
		startTimer();
	}

	private boolean isOnline() {
		try {
			ConnectivityManager cm = (ConnectivityManager) iContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}
	
	public  String getAppURL() {
		String url = null;
		try{
			url = modelClass.urlApp;
		}catch(Exception e){
			
		}
		return url;
		
	}
}
