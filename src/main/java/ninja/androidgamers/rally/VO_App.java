/*
 * One app as the content server describes it, kept as public fields; every value, price, rating
 * and size included, is held as a string.
 */
package ninja.androidgamers.rally;

import java.util.ArrayList;

/**
 * An app of a tab's list, as the content server describes it.
 */
public class VO_App {
	public String app_price;
	public String app_bundle;
	public String app_name;
	public String app_publisher;
	public String app_category;
	/**
	 * Loaded into the row's image by AppListAdapter.
	 */
	public String app_icon;
	public String app_desc;
	public String app_rating;
	public String app_datePublished;
	public String app_fileSize;
	public String app_numDownloads;
	public String app_softwareVersion;
	public String app_operatingSystems;
	public String app_whatisnews;
	/**
	 * The constructor stores this list object itself, so later changes to it show here as well.
	 */
	public ArrayList<String> app_screen_shoots;
	public String atype;
	/**
	 * Opened with ACTION_VIEW on a tap; for the stub catalogue's Mountain Drift it is that app's
	 * market page.
	 */
	public String app_url;
	public String app_big_image;

	/**
	 * Assigns each argument to the field of the same name, with no checks; nulls pass straight
	 * through.
	 */
	public VO_App(String app_price, String app_bundle, String app_name, String app_publisher,
			String app_category, String app_icon, String app_desc, String app_rating,
			String app_datePublished, String app_fileSize, String app_numDownloads,
			String app_softwareVersion, String app_operatingSystems, String app_whatisnews,
			ArrayList<String> app_screen_shoots, String atype, String app_url, String app_big_image) {
		this.app_price = app_price;
		this.app_bundle = app_bundle;
		this.app_name = app_name;
		this.app_publisher = app_publisher;
		this.app_category = app_category;
		this.app_icon = app_icon;
		this.app_desc = app_desc;
		this.app_rating = app_rating;
		this.app_datePublished = app_datePublished;
		this.app_fileSize = app_fileSize;
		this.app_numDownloads = app_numDownloads;
		this.app_softwareVersion = app_softwareVersion;
		this.app_operatingSystems = app_operatingSystems;
		this.app_whatisnews = app_whatisnews;
		this.app_screen_shoots = app_screen_shoots;
		this.atype = atype;
		this.app_url = app_url;
		this.app_big_image = app_big_image;
	}
}
