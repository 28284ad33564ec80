/*
 * Holds one promoted-app entry: text fields, an optional native ad, and an icon bitmap loaded in
 * the background. setImageUrl stores the URL and starts an ImageDownloader task, which fetches and
 * decodes the image off the main thread and then assigns bitmapIcon in onPostExecute. geticon
 * returns null until that task has finished, and also if the download fails.
 */
package com.sm.moreappsbanner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.startapp.android.publish.nativead.NativeAdDetails;

import java.io.InputStream;
import java.net.URL;

public class ModelClass {
	/**
	 * The string fields start as empty strings, so getters return "" rather than null for anything
	 * never set.
	 */
	String title = "";
	String desc = "";
	String urlImg = "";
	String urlApp = "";
	String androidPackage = "";
	String categories = "";
	String idx = "";
	/**
	 * installed has no constructor parameter and changes only through setInstalled.
	 */
	String installed = "";
	Bitmap bitmapIcon;
	NativeAdDetails nativeAdDetails;

	public ModelClass() {

	}

	/**
	 * This constructor stores urlImg but starts no download, so bitmapIcon stays null unless
	 * setImageUrl is called later.
	 */
	public ModelClass(String title, String desc, String urlImg, String urlApp, String androidPackage, String categories, String idx) {
		this.title = title;
		this.desc = desc;
		this.urlImg = urlImg;
		this.urlApp = urlApp;
		this.androidPackage = androidPackage;
		this.categories = categories;
		this.idx = idx;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public NativeAdDetails getNativeAdDetails() {
		return nativeAdDetails;
	}

	public void setNativeAdDetails(NativeAdDetails nativeAdDetails) {
		this.nativeAdDetails = nativeAdDetails;
	}

	public String getDesc() {
		return desc;
	}

	public Bitmap geticon() {
		return bitmapIcon;
	}

	/**
	 * Each call starts a new task, and AsyncTask.execute must run on the main thread; if several
	 * calls overlap, whichever task finishes last sets the icon.
	 */
	public void setImageUrl(String urlImg) {
		this.urlImg = urlImg;
		new ImageDownloader().execute(urlImg);
	}

	public String getImageUrl() {
		return urlImg;
	}

	public void setUrlApp(String urlApp) {
		this.urlApp = urlApp;
	}

	public String getUrlApp() {
		return urlApp;
	}

	public void setAndroidPackage(String androidPackage) {
		this.androidPackage = androidPackage;
	}

	public String getAndroidPackage() {
		return androidPackage;
	}

	public void setCategories(String categories) {
		this.categories = categories;
	}

	public String getCategories() {
		return categories;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public String getIdx() {
		return idx;
	}

	public String getInstalled() {
		return installed;
	}

	public void setInstalled(String installed) {
		this.installed = installed;
	}

	/**
	 * Non-static inner class, so onPostExecute writes the bitmapIcon of the ModelClass that
	 * started it.
	 */
	class ImageDownloader extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {

			Bitmap mIcon = null;
			String url = params[0];
			try {

				InputStream in = new URL(url).openStream();

				mIcon = BitmapFactory.decodeStream(in);
				in.close();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				System.gc();
			} catch (Exception e) {
			}
			return mIcon;

		}

		@Override
		protected void onPostExecute(Bitmap param) {
			// Runs on the main thread, so readers of geticon there see the new bitmap once the
			// task is done.
			bitmapIcon = param;
		}
	}
}
