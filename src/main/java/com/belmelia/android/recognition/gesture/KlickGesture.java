/*
 * Builds a signature of one character per click, in click order. Two short clicks then one long
 * give "SSL".
 */
package com.belmelia.android.recognition.gesture;

/**
 * A run of clicks. Its signature has an 'S' for each short click and an 'L' for each long one.
 */
public class KlickGesture {

	/**
	 * The gestures the app offers: one to four short clicks, then one to four long clicks.
	 */
	public static final String[] SIGNATURES = { "S", "SS", "SSS", "SSSS", "L", "LL", "LLL", "LLLL" };

	private final StringBuilder clicks = new StringBuilder();

	public void addClick(boolean longClick) {
		clicks.append(longClick ? 'L' : 'S');
	}

	/**
	 * Returns a new String each call, so later clicks do not change a signature already returned.
	 */
	public String getSignature() {
		return clicks.toString();
	}
}
