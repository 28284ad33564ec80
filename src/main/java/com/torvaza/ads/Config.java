/*
 * Static settings shared by the ad classes: the SM identifiers passed to SMAdsController, plus the
 * app name, picture link and share text.
 */
package com.torvaza.ads;

public class Config {
	public static String SM_support_ID = "YOUR_SM_SUPPORT_ID";
	public static String SMID = "YOUR_SM_ID"; 

	public static String applicationName = "Gallery Lock";
	public static String picktureLink1 = "http://assets.example/Android/mood_scanner_icon.png";
    public static String shareText = "Most secure gallery";
    public static String caption = "Gallery Lock";
}
