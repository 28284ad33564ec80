/*
 * Holds string keys and values, some of which are passed to SMPKGManager's preference methods in
 * the shown receivers, plus a few mutable static fields.
 */
package com.midelio;

public class SMContants {
	//Library prefernces keys
	public static final String KPREF_LOCK_STATUS = "Status";
	public static String LOCKEDAPPPREF = "LockedAppPref";
	public static String KPREF_ISSCREENLOCKED = "IsScreenLocked";
	public static String LOCKEDAPPPREFLENGTH = "LockedAppPrefLength";
	public static String KPREF_CHATLOCK_PACKAGES = "ChatLockPackages";
	public static String KPREF_GALLERYLOCK_PACKAGES = "GalleryLockPackages";
	public static String KPREF_SMS_PACKAGES = "SMSPkg";	
	
	/**
	 * RestartServiceReceiver compares the stored lock status with this value using a
	 * case-sensitive equals.
	 */
	public static String KPREF_STATUS_ON = "on";
	public static String KPREF_STATUS_OFF = "off";
	public static String KPREF_RELOCKPOLICY = "RelockPolicy";
	public static String KPREF_GALLERYSTATUS = "StatusGallery";
	
	public static String KPREF_RP_ALWAYS = "Always";
	public static String KPREF_RP_TILLSCREENOFF = "TillScreenOff";
	public static String KPREF_RP_TILL_TIME = "TillTime";
	
	/**
	 * SMDeviceAdminReceiver stores PREVEANT_ENABLE or PREVEANT_DESIABLE under this key when device
	 * admin is enabled or disabled.
	 */
	public static String PREVEANT_STATUS_KEY = "ACTIVATE_DEVICE_ADMIN_STATUS_KEY";
	public static String PREVEANT_ENABLE = "ENABLE";
	public static String PREVEANT_DESIABLE = "DESIABLE";
	


	public static String USER_PASSWORD = "PASSWORD";	
    public static String USER_SECURITY_QUESTION = "SECURITY_QUESTION";
    public static String USER_ANSWER = "ANSWER";
	
	public static String ALL_APPS_STATUS = "ALL_APPS_LOCK";
	public static String KPREF_SMSSTATUS = "SMSLOCK_PACKAGE";
	public static String TAG="BACKFRAGMENTTRANSITION";
	public static String Sd_card_Folder_name="Chat_plus Camera";
	public static  String suppersonic_ads="YOUR_SUPERSONIC_APP_KEY";
	public static String VideolastTime_Key="Video";
	/**
	 * VideolastTime and EarnlastTime start at zero until other code assigns them.
	 */
	public static long VideolastTime;
	public static String  RemaningEarnTime="RemaningEarnTime";
	public static String EarnlastTime_Key="EarnlastTime_Key";
	public static long EarnlastTime;
	/**
	 * Both flags start false until other code assigns them.
	 */
	public static boolean App_uninstalled=false;
	public static boolean isEnabled=false;
	public static String CHAT_HEADS_POP_UP = "ChatheadsPoPup";

}
