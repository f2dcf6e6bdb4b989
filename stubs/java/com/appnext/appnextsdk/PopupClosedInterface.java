/*
 * Stand-in for the Appnext SDK's close callback (stubs/: the ad service is not rebuilt).
 */
package com.appnext.appnextsdk;

public interface PopupClosedInterface {
	void popupClosed();
}
