package com.midelio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SMPKGManager
{
	/**
	 * Created by the first GetInstance call; contexts passed to later calls are ignored.
	 */
	private static SMPKGManager mInstance = null;
	private Context mContext = null;
	public ArrayList<PackageInfo> packs;
	public PackageInfo info=null;
	public static String KFACEBOOK_MSG_PKG = "com.facebook.orca";
	public static String KFACEBOOK_APP_PKG = "com.facebook.katana";
	public static String KWHATSAPP_PKG = "com.whatsapp";
	/**
	 * Default chat-lock candidates, all "off". Read only while the chat-lock preference has never
	 * been saved; after that the saved list is used.
	 */
	public static String KCHATLOCK_PKGS = "{ \"packages\": [ { \"pkgname\":\"com.facebook.orca\", \"status\":\"off\" }, { \"pkgname\":\"com.facebook.katana\", \"status\":\"off\" },{ \"pkgname\":\"com.whatsapp\", \"status\":\"off\" }, { \"pkgname\":\"com.bbm\", \"status\":\"off\" } , { \"pkgname\":\"com.tencent.mm\", \"status\":\"off\" } , { \"pkgname\":\"org.telegram.messenger\", \"status\":\"off\" } , { \"pkgname\":\"com.viber.voip\", \"status\":\"off\" } , { \"pkgname\":\"jp.naver.line.android\", \"status\":\"off\" } , { \"pkgname\":\"com.google.android.talk\", \"status\":\"off\" } , { \"pkgname\":\"com.kakao.talk\", \"status\":\"off\" } , { \"pkgname\":\"com.nimbuzz\", \"status\":\"off\" }, { \"pkgname\":\"kik.android\", \"status\":\"off\" } , { \"pkgname\":\"com.sgiggle.production\", \"status\":\"off\" } , { \"pkgname\":\"com.snapchat.android\", \"status\":\"off\" }, { \"pkgname\":\"com.twitter.android\", \"status\":\"off\" }, { \"pkgname\":\"com.tinder\", \"status\":\"off\" }, { \"pkgname\":\"com.myyearbook.m\", \"status\":\"off\" }, { \"pkgname\":\"com.skype.raider\", \"status\":\"off\" }, { \"pkgname\":\"com.yahoo.mobile.client.android.im\", \"status\":\"off\" }, { \"pkgname\":\"com.instagram.android\", \"status\":\"off\" }, { \"pkgname\":\"com.bsb.hike\", \"status\":\"off\" } ] }";
	public SMPKGManager(Context context)
	{
		mContext = context;
	}

	/**
	 * Returns one shared instance, holding whichever context the first caller supplied.
	 */
	public static SMPKGManager GetInstance(Context context)
	{
		if (mInstance == null)
		{
			mInstance = new SMPKGManager(context);
		}
		return mInstance;
	}

	@SuppressLint("InlinedApi")
	public ArrayList<String> GetPKGsForGalleryLock(Context context)
	{
		ArrayList<String> lResult;
		lResult = new ArrayList<String>();
		
		String GalleryPackagesFromPref=GetPrefString(SMContants.KPREF_GALLERYLOCK_PACKAGES,context,null);
		try
		{
			if(GalleryPackagesFromPref==null)
			{
				Intent intent = new Intent();
				// ACTION_OPEN_DOCUMENT exists from API 19; older releases fall back to
				// ACTION_GET_CONTENT.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				{
					intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
				} else
				{
					intent.setAction(Intent.ACTION_GET_CONTENT);
				}
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				// Collects every activity that can pick an image. No de-duplication, so a package
				// found here and by label below appears twice.
				List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
				if (!resInfo.isEmpty())
				{
					for (ResolveInfo info : resInfo)
					{
						lResult.add(info.activityInfo.packageName);
						
					}
				}
				
				ArrayList<String> GalleryAndFM;
				// Also fills the SMS preference as a side effect when it is unset.
				GalleryAndFM = GetPKGOfGalleryAndFMAndMsg(context, false);
				for (int counter = 0; counter < GalleryAndFM.size(); counter++)
				{
					Log.d("", "GLock Total Packages GetPKGOfGalleryAndFMAndMsg " + GalleryAndFM.get(counter));
					lResult.add(GalleryAndFM.get(counter));
				}
				Log.d("", "GLock Total Packages" + lResult.size());
				/*
				 * save to preference
				 */
				JSONObject jobject=new JSONObject();
				JSONArray pkgjarray=new JSONArray();
				for(int x=0;x<lResult.size();x++)
				{
					pkgjarray.put(lResult.get(x));
				}
				
				jobject.put("packages", pkgjarray);
				SetPrefString(SMContants.KPREF_GALLERYLOCK_PACKAGES, jobject.toString(), context);
				
			}
			else
			{
				//parse jsonarray and return
				JSONObject jObject = new JSONObject(GalleryPackagesFromPref);
				JSONArray pkgjarray=jObject.getJSONArray("packages");
				for(int x=0;x<pkgjarray.length();x++)
				{
					lResult.add(pkgjarray.getString(x));
				}
				
			}
			
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		for (int counter = 0; counter < lResult.size(); counter++)
		{
			Log.d("", "GLock Gallery Packages " + lResult.get(counter));
		}
		return lResult;
	}

	public String[] GetAllInstalledPKG()
	{
		return null;
	}

	public String[] GetAllInstalledNonSystemPKG()
	{
		return null;
	}

	public ArrayList<LockAppInfo> GetPkgForChatLock(Context context)
	{
		Log.d("", "GLock GetPkgForChatLock  entering ");
		ArrayList<LockAppInfo> lResult;
		lResult = new ArrayList<LockAppInfo>();
		try
		{
			String chatPackagesFromPref = GetPrefString(SMContants.KPREF_CHATLOCK_PACKAGES, context, null);
			JSONObject jbject;
			if (chatPackagesFromPref == null)
			{
				jbject = new JSONObject(KCHATLOCK_PKGS);
			} else
			{
				jbject = new JSONObject(chatPackagesFromPref);
			}

			// Get the JSONArray contained in the JSON Object       
			JSONArray chatPackageJson = jbject.getJSONArray("packages");
			// Uninstalled defaults are left out of both the result and the saved list, so they are
			// never offered later.
			if (chatPackagesFromPref == null)
			{
				JSONArray chatPackageArrayToSave = new JSONArray();
				for (int counter = 0; counter < chatPackageJson.length(); counter++)
				{
					PackageManager pm = context.getPackageManager();
					try
					{
						String pkgName = chatPackageJson.getJSONObject(counter).getString("pkgname");
						PackageInfo info = pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
						JSONObject temp = new JSONObject();
						String status=chatPackageJson.getJSONObject(counter).getString("status");
						
						LockAppInfo app=new LockAppInfo();
						app.setTitle(info.applicationInfo.loadLabel(pm).toString());
						app.setPkgName(info.packageName);
						app.setStatus(status);
						app.setVersionName(info.versionName);
						app.setVersionCode(info.versionCode);
						CharSequence description = info.applicationInfo.loadDescription(pm);
						app.setDescription(description != null ? description.toString() : "");
						lResult.add(app);
						temp.put("pkgname", info.packageName);
						temp.put("status","off");
						chatPackageArrayToSave.put(temp);
						
					} catch (PackageManager.NameNotFoundException e)
					{
						
					}
				}
				JSONObject objectTosave=new JSONObject();
				objectTosave.put("packages", chatPackageArrayToSave);
				// Skipped if a JSONException occurs mid-loop, so the next call starts from the
				// defaults again.
				SetPrefString(SMContants.KPREF_CHATLOCK_PACKAGES, objectTosave.toString(), context);
			} else
			{
				// Saved entries whose app is no longer installed are left out of the result but
				// stay in the preference.
				for (int counter = 0; counter < chatPackageJson.length(); counter++)
				{
					
					
					PackageManager pm = context.getPackageManager();
					String status;
					String pkgName = chatPackageJson.getJSONObject(counter).getString("pkgname");

					try
					{
						status=chatPackageJson.getJSONObject(counter).getString("status");
						PackageInfo info = pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
						LockAppInfo app_new=new LockAppInfo();
						app_new.setTitle(info.applicationInfo.loadLabel(pm).toString());
						app_new.setPkgName(info.packageName);
						app_new.setStatus(status);
						app_new.setVersionName(info.versionName);
						app_new.setVersionCode(info.versionCode);
						CharSequence description = info.applicationInfo.loadDescription(pm);
						app_new.setDescription(description != null ? description.toString() : "");
						lResult.add(app_new);
			     
					} catch (PackageManager.NameNotFoundException e)
					{
						e.printStackTrace();
					}
					

				}
			}

			
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		Log.d("", "GLock GetPkgForChatLock  exiting  "+lResult.toString());
		return lResult;
	}

	/**
	 * Matches exact English labels, ignoring case. Apps with other or translated labels are not
	 * found.
	 */
	public static ArrayList<String> GetPKGOfGalleryAndFMAndMsg(Context context, boolean isForChat)
	{
		
		PackageManager packageManager = context.getPackageManager();
		
		String smsPackagesFromPref = GetPrefString(SMContants.KPREF_SMS_PACKAGES, context, null);
		List<PackageInfo> apps;
		apps = packageManager.getInstalledPackages(0);
		ArrayList<String> pkgList = new ArrayList<String>();
		if (apps != null && (apps.isEmpty() == false))
		{
			for (int i = 0; i < apps.size(); i++)
			{
				PackageInfo p = apps.get(i);
				
				if (p.applicationInfo.loadLabel(packageManager).toString().equalsIgnoreCase("Gallery") || (p.applicationInfo.loadLabel(packageManager).toString().equalsIgnoreCase("File Manager")) || p.applicationInfo.loadLabel(packageManager).toString().equalsIgnoreCase("My Files"))
				{
					pkgList.add(p.packageName);
				}
				else if(smsPackagesFromPref==null)
				{
					Log.d("", "GLock Reading packages  " + p.applicationInfo.loadLabel(packageManager).toString());
					if (p.applicationInfo.loadLabel(packageManager).toString().equalsIgnoreCase("Messaging") || (p.applicationInfo.loadLabel(packageManager).toString().equalsIgnoreCase("Messages")))
					{
						SetPrefString(SMContants.KPREF_SMS_PACKAGES, p.packageName,context);
					}
				}
			}
		}
		return pkgList;
	}

	/**
	 * Unlike the method above, returns every match and writes no preference.
	 */
	public static ArrayList<String> GetPKGOfMsging(Context context)
	{
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> apps;
		apps = packageManager.getInstalledPackages(0);
		ArrayList<String> pkgList = new ArrayList<String>();
		if (apps != null && (apps.isEmpty() == false))
		{
			for (int i = 0; i < apps.size(); i++)
			{
				PackageInfo p = apps.get(i);
				if (p.applicationInfo.loadLabel(packageManager).toString().equalsIgnoreCase("Messaging") || (p.applicationInfo.loadLabel(packageManager).toString().equalsIgnoreCase("Messages")))
				{
					pkgList.add(p.packageName);
				}
			}
		}
		return pkgList;
	}

	public static String GetPrefString(String Key,Context context,String defaultvalue)
	{
		String lResult;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		lResult = prefs.getString(Key,defaultvalue);
		System.out.println("ChatLock GetPrefString "+Key+":"+lResult);
		return lResult;
	}
	/**
	 * commit() writes synchronously, so a GetPrefString right after sees the new value.
	 */
	public static void SetPrefString(String key,String value,Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor2 = prefs.edit();
        editor2.putString(key,value);
        editor2.commit();
		
	}
	/**
	 * No effect when the chat list has never been saved. Package names match ignoring case, and
	 * the whole object is rewritten on each match.
	 */
	public static void UpdateChatAppStatus(LockAppInfo appInfo,Context context)
	{
		String chatPackagesFromPref = GetPrefString(SMContants.KPREF_CHATLOCK_PACKAGES, context, null);
		if (chatPackagesFromPref != null)
		{
			JSONObject jbject;
			try
			{
				jbject = new JSONObject(chatPackagesFromPref);
				JSONArray chatPackageJson = jbject.getJSONArray("packages");
				Log.d("", "GLock before updating " + chatPackageJson.toString());
				for (int counter = 0; counter < chatPackageJson.length(); counter++)
				{
					if (chatPackageJson.getJSONObject(counter).getString("pkgname").equalsIgnoreCase(appInfo.pkgName))
					{
						chatPackageJson.getJSONObject(counter).put("status", appInfo.status);
						SetPrefString(SMContants.KPREF_CHATLOCK_PACKAGES, jbject.toString(), context);
					}
				}
				Log.d("", "GLock after updating " + chatPackageJson.toString());
				// Runs after the preference is written, so SMLockService re-reads the updated
				// status. It is skipped if parsing fails.
				SMLockService.GetInstance().readLockedApp();
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		
	}
	
	/**
	 * Only the gallery cache is cleared. GetPkgForChatLock still reads the saved chat list, not
	 * the defaults.
	 */
	public void RefreshPackages(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor2 = prefs.edit();
		editor2.remove(SMContants.KPREF_GALLERYLOCK_PACKAGES);
		editor2.commit();
		GetPKGsForGalleryLock(context);
		/*
		 * Update ChatLock Packages
		 */
		GetPkgForChatLock(context);
	}
	/**
	 * Appends the package as "off" with no duplicate check. Nothing is added until the chat list
	 * has first been saved.
	 */
	public static void AddNewApptoPref(String newPackage,Context context)
	{
		String chatPackagesFromPref = GetPrefString(SMContants.KPREF_CHATLOCK_PACKAGES, context, null);
		if (chatPackagesFromPref != null)
		{
			JSONObject jbject;
			try
			{
				jbject = new JSONObject(chatPackagesFromPref);
				JSONArray chatPackageJson = jbject.getJSONArray("packages");
				JSONObject tempjson=new JSONObject();
				tempjson.put("pkgname", newPackage);
				tempjson.put("status","off");
				chatPackageJson.put(tempjson);
				JSONObject objectTosave=new JSONObject();
				objectTosave.put("packages", chatPackageJson);
				SetPrefString(SMContants.KPREF_CHATLOCK_PACKAGES, objectTosave.toString(), context);
				
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
}
