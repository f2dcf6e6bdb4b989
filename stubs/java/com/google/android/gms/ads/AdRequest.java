/*
 * Stand-in for the AdMob SDK's AdRequest (stubs/: the ad service is not rebuilt). It only carries
 * the test devices that the app names.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";
	public final ArrayList<String> testDevices;

	private AdRequest(ArrayList<String> testDevices) {
		this.testDevices = testDevices;
	}

	public static class Builder {
		private ArrayList<String> testDevices = new ArrayList<String>();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(testDevices);
		}
	}
}
