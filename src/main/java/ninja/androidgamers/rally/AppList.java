/*
 * Four public lists, each empty until the loading screens fill them, then read by the tab pages
 * and the other-apps dialog.
 */
package ninja.androidgamers.rally;

import java.util.ArrayList;

/**
 * The apps of the Top, Paid and Free tabs, and the custom "other apps".
 */
public class AppList {
	public ArrayList<VO_App> top = new ArrayList<VO_App>();
	public ArrayList<VO_App> paid = new ArrayList<VO_App>();
	public ArrayList<VO_App> free = new ArrayList<VO_App>();
	public ArrayList<VO_AdvertiseApp> otherads = new ArrayList<VO_AdvertiseApp>();
}
