/*
 * Stand-in for the AdMob SDK's banner view (stubs/: the ad service is not rebuilt). It shows
 * nothing and keeps the request that the app loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdRequest loadedRequest;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only keeps the request; AdMob fetches and shows a banner.
	 */
	public void loadAd(AdRequest request) {
		loadedRequest = request;
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
