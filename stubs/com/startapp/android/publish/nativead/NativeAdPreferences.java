// Stand-in for the outside StartApp ad SDK: only the members the app calls, reaching no network.
package com.startapp.android.publish.nativead;

public class NativeAdPreferences {
	int adsNumber = 1;

	public NativeAdPreferences setAdsNumber(int adsNumber) {
		this.adsNumber = adsNumber;
		return this;
	}

	public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
		return this;
	}
}
