// Stand-in for the outside SM ads SDK: only the members the app calls, reaching no network.
// It has no ad until a test gives one with giveAd; giveAd(null) takes it back.
package com.sm.smadslib;

import android.app.Activity;

import java.util.HashMap;

public class SMAdsController {
	public static final int NO_ADS = 1;
	private static HashMap<String, String> ad;
	private SMAdsControllerInterface listener;

	public SMAdsController(String smId, int x, String supportId, String y, SMAdsControllerInterface listener, Activity activity) {
		this.listener = listener;
	}

	/** Keys: AdsUrl, ClickUrl, NetworkId, AdsType. Null or empty means no ad. */
	public static void giveAd(HashMap<String, String> ads) {
		ad = ads;
	}

	public void getAds(boolean showAdd) {
		if (ad != null && !ad.isEmpty()) {
			listener.AdsRecived(new HashMap<String, String>(ad));
		} else {
			listener.AdsError(NO_ADS);
		}
	}
}
