/*
 * Callback contract with two events: close and ad click.
 */
package com.sm.moreappsbanner;

public interface MoreAppBannerListner {
	void onClose();

	void onAdsClick();
}
