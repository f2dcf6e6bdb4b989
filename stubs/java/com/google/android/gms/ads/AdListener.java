/*
 * Stand-in for the AdMob SDK's AdListener (stubs/: the ad service is not rebuilt).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	/**
	 * Only onAdClosed, unlike AdMob's listener.
	 */
	public void onAdClosed() {
	}
}
