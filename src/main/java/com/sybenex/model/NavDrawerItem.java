package com.sybenex.model;

/**
 * One row of the main screen's drawer; a row may carry a checkbox or a toggle.
 */
public class NavDrawerItem {
	private String title;
	private int icon;
	private boolean ischeck_box;
	private boolean ischeck_toggle;

	public NavDrawerItem(String title, int icon, boolean ischeck_box, boolean ischeck_toggle) {
		this.title = title;
		this.icon = icon;
		this.ischeck_box = ischeck_box;
		this.ischeck_toggle = ischeck_toggle;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public boolean getischeck_box() {
		return ischeck_box;
	}

	public boolean getischeck_toggle() {
		return ischeck_toggle;
	}
}
