package com.midelio;

/*
 * Interface to listen to the screen on/off state
 */

public interface ScreenOnOffListener {
	/**
	 * Called with true when the screen turns on, false when it turns off.
	 */
	public void ScreenUpdate(boolean isScreenOn);
}
