/*
 * Holds the app's shared state as public static fields, so a value set by one screen is seen by
 * every later one. Two helpers build the server's request URLs and refresh the installed package
 * list. Nothing here resets the fields after their initial values, so the tests reset server_url
 * and appList themselves.
 */
package ninja.androidgamers.rally;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.androidquery.AQuery;
import com.appnext.appnextsdk.Appnext;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Values shared by the screens: the content server's settings and ad ids, kept by ContentLoader,
 * the app lists, and the ad objects and click state of the main screen.
 */
public class StaticVariables {
	// Base of the content server's URL; it points at this machine.
	public static String server_url = "http://localhost:8080/";
	public static String trackerID = "UA-00000000-1";

	public static String admob_banner;
	public static String admob_intersitial;
	public static String appnext_id;
	public static String chartboost_app_id;
	public static String chartboost_app_sig;

	public static boolean clickAd;
	public static String clickAdProvider;
	public static String clickAdSeq;
	public static boolean myAppBanner;
	public static String myAppBundle;
	public static String myAppBundleImg;
	public static String myAppDownloadURL;
	public static boolean startAd;
	public static String startAdProvider;
	public static boolean otherAd;
	public static String otherAdProvider;
	public static String other_app_list;
	public static boolean bannerAd;
	public static boolean leaveAd;
	public static String leaveAdProvider;

	/**
	 * Read once by ViewPagerAdapter's constructor; a false flag leaves that tab's page out.
	 */
	public static boolean tab_top;
	public static boolean tab_free;
	public static boolean tab_paid;

	public static AppList appList = new AppList();
	public static ArrayList<String> installedApps = new ArrayList<String>();

	public static InterstitialAd interstitial;
	public static Appnext appnext;
	public static Appnext clickAppnext;
	public static AQuery aq;
	/**
	 * AppListFragment sets these on a tap; clickandgo marks that the appnext popup still owes the
	 * opening of clickandopenURL.
	 */
	public static String clickandopenURL;
	public static boolean clickandgo;
	public static Context mainact;

	/**
	 * The content server's URL for action; callers append further parameters with "&".
	 */
	public static String getRequest(String action, Context context, String type) {
		// For action and type "topapps" in package ninja.androidgamers.rally this gives server_url
		// followed by "?action=topapps&type=topapps&p=ninja.androidgamers.rally"; nothing is
		// encoded, so the values must already be safe in a URL.
		return server_url + "?action=" + action + "&type=" + type + "&p=" + context.getPackageName();
	}

	/**
	 * Keeps the package names of the installed apps in installedApps.
	 */
	public static ArrayList<String> getInstalledAppList() {
		// A new list replaces the old one instead of clearing it, so a caller holding the earlier
		// list keeps its earlier contents; mainact must be set first.
		installedApps = new ArrayList<String>();
		for (PackageInfo info : mainact.getPackageManager().getInstalledPackages(0)) {
			installedApps.add(info.packageName);
		}
		return installedApps;
	}
}
