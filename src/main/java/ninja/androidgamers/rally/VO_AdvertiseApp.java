/*
 * One entry of the other-apps list: its package, name and icon, a download URL to open and a track
 * URL that counts clicks, all stored exactly as given.
 */
package ninja.androidgamers.rally;

/**
 * An app of the custom "other apps" list.
 */
public class VO_AdvertiseApp {
	public String app_bundle;
	public String app_name;
	public String app_download_url;
	public String app_track_url;
	public String app_icon;

	public VO_AdvertiseApp(String app_bundle, String app_name, String app_download_url,
			String app_track_url, String app_icon) {
		this.app_bundle = app_bundle;
		this.app_name = app_name;
		this.app_download_url = app_download_url;
		this.app_track_url = app_track_url;
		this.app_icon = app_icon;
	}
}
