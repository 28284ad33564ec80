package com.sybenex;

import android.webkit.WebView;

public class Add_small_phone {
	// BannerAdvertisment writes this only on SDK <= 11, below minSdk 14, so never.
	public static WebView bottamAdd;
}
