/*
 * Stand-in for the AdMob SDK's interstitial (stubs/: the ad service is not rebuilt). A load is
 * ready at once; a shown ad closes at once and calls back the listener that the app set.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public String adUnitId;
	public int shown;
	private boolean loaded;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Ready at once, with no fetch and no onAdLoaded call, unlike AdMob.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		shown++;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
