/*
 * Stand-in for Google Analytics (stubs/: no registry here serves its classes). It hands out
 * trackers that keep the hits sent through them.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics instance = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context) {
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	/**
	 * Reads no config resource, unlike Google Analytics.
	 */
	public Tracker newTracker(int configResId) {
		return new Tracker("xml:" + configResId);
	}
}
