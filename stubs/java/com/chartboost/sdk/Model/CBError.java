/*
 * Stand-in for the Chartboost SDK's error types (stubs/: the ad service is not rebuilt).
 */
package com.chartboost.sdk.Model;

public class CBError {
	/**
	 * Only one value, unlike the Chartboost SDK.
	 */
	public enum CBImpressionError {
		NO_AD_FOUND
	}

	public enum CBClickError {
		URI_INVALID
	}
}
