// Stand-in for the outside SM ads SDK: only the members the app calls, reaching no network.
package com.sm.smadslib;

import java.util.HashMap;

public interface SMAdsControllerInterface {
	void AdsRecived(HashMap<String, String> Ads);

	void AdsError(int e);
}
