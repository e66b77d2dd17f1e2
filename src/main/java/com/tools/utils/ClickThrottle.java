/*
 * Reports a click as rapid when it comes within 2000 ms of the previous call; the first call is
 * never rapid.
 */
package com.tools.utils;

public class ClickThrottle {
	private static final long CLICK_INTERVAL_MS = 2000;
	private long lastClickTime;

	public boolean isRapidClick() {
		boolean rapidClick = (lastClickTime != 0);
		if (rapidClick) {
			long currentTime = System.currentTimeMillis();
			rapidClick = (currentTime - lastClickTime) <= CLICK_INTERVAL_MS;
		}
		lastClickTime = System.currentTimeMillis();
		return rapidClick;
	}
}
