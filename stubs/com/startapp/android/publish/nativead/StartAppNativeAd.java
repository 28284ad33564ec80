// Stand-in for the outside StartApp ad SDK: only the members the app calls, reaching no network.
// It has no ads until a test gives some with giveAds; giveAds(null) or an empty list takes them back.
package com.startapp.android.publish.nativead;

import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class StartAppNativeAd extends Ad {
	private static List<NativeAdDetails> given;
	private ArrayList<NativeAdDetails> nativeAds = new ArrayList<NativeAdDetails>();

	public StartAppNativeAd(Context context) {
	}

	public static void giveAds(List<NativeAdDetails> ads) {
		given = ads;
	}

	public void loadAd(NativeAdPreferences prefs, AdEventListener listener) {
		nativeAds = new ArrayList<NativeAdDetails>();
		if (given != null) {
			nativeAds.addAll(given.subList(0, Math.min(prefs.adsNumber, given.size())));
		}
		if (nativeAds.isEmpty()) {
			listener.onFailedToReceiveAd(this);
		} else {
			listener.onReceiveAd(this);
		}
	}

	public ArrayList<NativeAdDetails> getNativeAds() {
		return nativeAds;
	}
}
