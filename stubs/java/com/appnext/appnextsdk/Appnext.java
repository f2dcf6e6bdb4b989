/*
 * Stand-in for the Appnext SDK (stubs/: the ad service is not rebuilt). It is ready once an app ID
 * is set; a shown bubble closes at once and calls back the close callback that the app set. The
 * click callback is kept for a click on the popup.
 */
package com.appnext.appnextsdk;

import android.content.Context;

public class Appnext {
	public String appID;
	public int bubblesShown;
	private PopupClosedInterface closedCallback;
	public PopupClickedInterface clickedCallback;

	public Appnext(Context context) {
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public boolean isReady() {
		return appID != null;
	}

	public void setPopupClosedCallback(PopupClosedInterface callback) {
		closedCallback = callback;
	}

	public void setPopupClickedCallback(PopupClickedInterface callback) {
		clickedCallback = callback;
	}

	/**
	 * Shows no popup and calls the close callback at once, unlike the Appnext SDK.
	 */
	public void showBubble() {
		bubblesShown++;
		if (closedCallback != null) {
			closedCallback.popupClosed();
		}
	}
}
