/*
 * Stand-in for the Chartboost SDK (stubs/: the ad service is not rebuilt). It keeps the app's
 * session, delegate and cached locations; a shown interstitial closes at once and calls back the
 * delegate's display, close and dismiss.
 */
package com.chartboost.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;

public class Chartboost {
	public static String appId;
	public static String appSignature;
	public static ArrayList<String> shown = new ArrayList<String>();
	private static HashSet<String> cached = new HashSet<String>();
	private static ChartboostDelegate delegate;

	public static void startWithAppId(Activity activity, String id, String signature) {
		appId = id;
		appSignature = signature;
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	/**
	 * These lifecycle calls do nothing in this stub, unlike the Chartboost SDK.
	 */
	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void cacheInterstitial(String location) {
		if (delegate == null || delegate.shouldRequestInterstitial(location)) {
			cached.add(location);
			if (delegate != null) {
				delegate.didCacheInterstitial(location);
			}
		}
	}

	public static boolean hasInterstitial(String location) {
		return cached.contains(location);
	}

	/**
	 * Shows nothing and fires display, close and dismiss at once, not when the user closes the ad.
	 */
	public static void showInterstitial(String location) {
		if (delegate != null && !delegate.shouldDisplayInterstitial(location)) {
			return;
		}
		cached.remove(location);
		shown.add(location);
		if (delegate != null) {
			delegate.didDisplayInterstitial(location);
			delegate.didCloseInterstitial(location);
			delegate.didDismissInterstitial(location);
		}
	}
}
