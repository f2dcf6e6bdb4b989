/*
 * Stand-in for Google Analytics' Tracker (stubs/: no registry here serves its classes). Sent hits
 * are kept in hits, each with the screen name that was set when it was sent.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Tracker {
	public final String trackingId;
	public final ArrayList<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	public boolean autoActivityTracking;
	public boolean exceptionReporting;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void enableAutoActivityTracking(boolean enabled) {
		autoActivityTracking = enabled;
	}

	public void enableExceptionReporting(boolean enabled) {
		exceptionReporting = enabled;
	}

	/**
	 * Only keeps the hit with the current screen name; Google Analytics dispatches it to its
	 * servers.
	 */
	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		hit.put("screen", screenName);
		hits.add(hit);
	}
}
