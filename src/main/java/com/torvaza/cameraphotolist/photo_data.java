package com.torvaza.cameraphotolist;

/**
 * One intruder photo: its file path and the date and time texts shown for it.
 */
public class photo_data {
	public String fPath;
	public String fName;
	public String fTime;

	public photo_data(String path, String name, String time) {
		fPath = path;
		fName = name;
		fTime = time;
	}
}
