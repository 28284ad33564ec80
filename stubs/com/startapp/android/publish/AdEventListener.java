// Stand-in for the outside StartApp ad SDK: only the members the app calls, reaching no network.
package com.startapp.android.publish;

public interface AdEventListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad);
}
