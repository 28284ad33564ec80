// Stand-in for the outside StartApp ad SDK: only the members the app calls, reaching no network.
// sendClick and sendImpression report to no one.
package com.startapp.android.publish.nativead;

import android.content.Context;

public class NativeAdDetails {
	private String title;
	private String description;
	private String imageUrl;
	private String packageName;
	private String installs;

	public NativeAdDetails(String title, String description, String imageUrl, String packageName, String installs) {
		this.title = title;
		this.description = description;
		this.imageUrl = imageUrl;
		this.packageName = packageName;
		this.installs = installs;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getPackacgeName() {
		return packageName;
	}

	public String getInstalls() {
		return installs;
	}

	public void sendClick(Context context) {
	}

	public void sendImpression(Context context) {
	}
}
