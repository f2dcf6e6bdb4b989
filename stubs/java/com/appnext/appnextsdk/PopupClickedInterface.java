/*
 * Stand-in for the Appnext SDK's click callback (stubs/: the ad service is not rebuilt).
 */
package com.appnext.appnextsdk;

public interface PopupClickedInterface {
	void popupClicked();
}
