/*
 * Shows a loading screen that fetches one JSON document of settings and app lists when a network
 * connection is up, copies its values into StaticVariables fields and SharedPreferences, and then
 * moves on to MainActivity. onResume and onActivityResult both call StartupProc. With a
 * connection, StartupProc sends the request through getServiceVariables. Without one, it shows a
 * dialog whose OK button opens the system Settings, so that returning retries. The requesting
 * flag, shared by StartupProc, getServiceVariables and ErrorWindow, stops a second request while
 * one runs, and the pie's listener set in onCreate leaves the screen when progress completes.
 */
package ninja.androidgamers.rally;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.filippudak.ProgressPieView.ProgressPieView;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;

import ninja.androidgamers.RestClient;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentLoader extends Activity{
	/**
	 * Pie size and margin in dp, scaled to pixels by the screen density in onCreate.
	 */
	private static final int SIZE = 96;
	private static final int MARGIN = 8;
	private ProgressPieView mProgressPieViewCode;
	private ProgressPieView mProgressPieViewXml;
	private ProgressPieView mProgressPieViewInverted;
	private ProgressPieView mProgressPieView;
	
	/**
	 * Marks that the analytics hit and the progress listener have been set up for this instance.
	 */
	private boolean firstload = false;
	/**
	 * True from the moment getServiceVariables sends the request until the response arrives or
	 * ErrorWindow runs; StartupProc returns early while it is set.
	 */
	private boolean requesting = false;
	NiftyDialogBuilder dialogBuilder;
    /**
     * Keys for the lazily built trackers in mTrackers; getTracker decides which configuration each
     * one uses.
     */
    public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}
    
   
    /**
     * Holds one tracker per TrackerName, filled by getTracker on first request.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
 
    /**
     * Moves the pie to prc and redraws its label as the loading string plus the percent; for
     * example, prc 40 gives the loading text followed by ":40%". getServiceVariables ends with
     * 100, the step at which the pie completes and the listener in onCreate starts MainActivity.
     */
    public void setProcess(int prc)
    {
    	mProgressPieView.setProgress(prc);
    	mProgressPieView.setTextSize(25);
		mProgressPieView.setProgressColor(Color.GRAY);
		mProgressPieView.setBackgroundColor(Color.BLACK);
		mProgressPieView.setTextColor(Color.WHITE);
		mProgressPieView.setText(
				getResources().getString(R.string.loading) + ":"+prc+"%");
    }
	/**
	 * The only shown caller of startActivityForResult is ErrorWindow's OK button with request code
	 * 0, but every request code and result code takes this path.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		dialogBuilder.dismiss();
		StartupProc();
	}
	/**
	 * Startup runs here rather than in onCreate, so the request is sent again every time the
	 * activity resumes. Android calls onActivityResult before onResume, so coming back from
	 * Settings reaches StartupProc through both; a request still running is not sent again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Dismissing first keeps an old error dialog from staying up while a new attempt starts;
		// if there is still no network, ErrorWindow shows it again.
		dialogBuilder.dismiss();
		StartupProc();
	}
	/**
	 * Set in onCreate to the application context, which outlives this activity.
	 */
	public Context contex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.loading));
		contex = getApplicationContext();
		setContentView(R.layout.activity_content_loader);
		mProgressPieView = (ProgressPieView) findViewById(R.id.progressPieView);

		// Must exist before onResume, which dismisses it on every resume; onCreate always runs
		// first for a new instance.
		dialogBuilder = NiftyDialogBuilder.getInstance(this);
		mProgressPieView.setVisibility(View.VISIBLE);
		// Converts the dp constants to pixels: at density 2.0, SIZE 96 gives 192 and MARGIN 8
		// gives 16.
		final float scale = this.getResources().getDisplayMetrics().density;
		int pixels = (int) (SIZE * scale);
		int margin = (int) (MARGIN * scale);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.container);

	
		if (!firstload) {
			Track();
			firstload = true;
			// Any progress change shows the percentage text instead of the image; completion swaps
			// in the check icon, starts MainActivity and finishes this activity, so Back does not
			// return to the loader.
			mProgressPieView.setOnProgressListener(new ProgressPieView.OnProgressListener() {
				@Override
				public void onProgressChanged(int progress, int max) {
					if (!mProgressPieView.isTextShowing()) {
						mProgressPieView.setShowText(true);
						mProgressPieView.setShowImage(false);
					}
				}

				@Override
				public void onProgressCompleted() {
					if (!mProgressPieView.isImageShowing()) {
						mProgressPieView.setShowImage(true);
					}					
					mProgressPieView.setShowText(false);
					mProgressPieView.setImageResource(R.drawable.ic_action_accept);
					startActivity(new Intent(ContentLoader.this, MainActivity.class));
					finish();
				}
			});
		}
	}

	
	/**
	 * Entry point for each load attempt: with a connection it sends the request unless requesting
	 * is set, and without one it shows the error dialog, which also clears requesting.
	 */
	public void StartupProc() {

		if (isNetworkAvailable()) {
			if (requesting) {
				return;
			}
			// Shown again here because ErrorWindow hides it.
			mProgressPieView.setVisibility(View.VISIBLE);
			getServiceVariables();
		} else {
			ErrorWindow();
		}

	}
	/**
	 * Clears requesting so the next StartupProc may resend, hides the pie and shows the
	 * no-connection dialog. OK closes the dialog and opens the system Settings with request code
	 * 0; coming back from there reaches onActivityResult and retries. The second button only
	 * closes the dialog and leaves the next resume to retry.
	 */
	public void ErrorWindow()
	{
		requesting = false;
		mProgressPieView.setVisibility(View.GONE);
		dialogBuilder
				.withTitle(getResources().getString(R.string.attention))
				.withMessage(
						getResources().getString(
								R.string.internet_notavailable))
				.withTitleColor("#FFFFFF")
				.withDuration(100).withDividerColor("#11000000")
				.withMessageColor("#FFFFFFFF")
				.withButton1Text(getResources().getString(R.string.txt_ok))
				.withDialogColor("#00b4ff")
				.setButton1Click(new View.OnClickListener() {
					public void onClick(View v) {
						dialogBuilder.dismiss();
						startActivityForResult(new Intent(
								Settings.ACTION_SETTINGS), 0);
					}
				}).setButton2Click(new View.OnClickListener() {
					public void onClick(View v) {
						dialogBuilder.dismiss();

					}
				}).show();
	}

	/**
	 * True only when an active network exists and reports itself connected; getActiveNetworkInfo
	 * returns null when there is no active network, which counts as unavailable.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	

	private void ErrorDisplay() {
	}


	/**
	 * Sends the "contents" request and parses the whole response in one pass on success. Ad
	 * provider ids and display settings go into StaticVariables, those values are saved to the
	 * "Pref" preferences, and then the top, paid and free lists are read for the tabs enabled in
	 * "tabs". Progress goes 1, 5, 13, 15, 20, 40, 60, 80, 100, and only the last step leaves the
	 * screen.
	 */
	private void getServiceVariables() {
		// Set before sending, so a StartupProc call during the request returns early.
		requesting = true;
		setProcess(1);
		try {
			RestClient.get(StaticVariables.getRequest( "contents", this,
					"contents"), null, new JsonHttpResponseHandler() {
				// All three failure signatures route to ErrorWindow, so whichever one the library
				// calls, requesting is cleared and the dialog is shown.
				@Override
				public void onFailure(Throwable e, JSONObject errorResponse) {
					ErrorWindow();
				}
				@Override
				public void onFailure(int statusCode, Throwable e, JSONObject errorResponse) {
					ErrorWindow();
				}
				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
					ErrorWindow();
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
					// Cleared as soon as a response arrives, before parsing, so a parse failure
					// still allows a later retry.
					requesting = false;
					try {
						// A null body stops parsing here; progress then stays below 100 and this
						// screen does not move on. A missing key (JSONException) shows the dialog.
						if (json != null) {
							// Keep Variables
							JSONObject jAdProviders = json
									.getJSONObject("adproviders");
							JSONObject jSetttings = json.getJSONObject("settings");
							JSONObject jTabs = json.getJSONObject("tabs");
							// Reached only when "adproviders", "settings" and "tabs" all exist; a
							// missing one throws before any StaticVariables field changes.
							setProcess(5);
							
							// We Get Provider Variables
							StaticVariables.admob_banner = jAdProviders.getString("admob_banner");
							StaticVariables.admob_intersitial = jAdProviders.
									getString("admob_intersitial");
							StaticVariables.appnext_id = jAdProviders
									.getString("appnext_id");
							StaticVariables.chartboost_app_id = jAdProviders
									.getString("chartboost_app_id");
							StaticVariables.chartboost_app_sig = jAdProviders
									.getString("chartboost_app_sig");
							
							// Ads Display Settings
							StaticVariables.clickAd = jSetttings.getBoolean("clickAd");
							StaticVariables.clickAdProvider = jSetttings
									.getString("clickAdProvider");
							StaticVariables.clickAdSeq = jSetttings
									.getString("clickAdSeq");
							// The three own-app fields are read only when myAppBanner is true;
							// otherwise they keep earlier values, and they may be overwritten
							// again below when otherAdProvider is "myapp".
							StaticVariables.myAppBanner = jSetttings.getBoolean("myAppBanner");
							if (StaticVariables.myAppBanner) {
								StaticVariables.myAppBundle = jSetttings
										.getString("myAppBundle");
								StaticVariables.myAppBundleImg = jSetttings
										.getString("myAppBundleImg");
								StaticVariables.myAppDownloadURL = jSetttings
										.getString("myAppDownloadURL");
							}
							setProcess(13);
							
							StaticVariables.startAd = jSetttings.getBoolean("startAd");
							StaticVariables.startAdProvider = jSetttings
									.getString("startAdProvider");

							StaticVariables.otherAd = jSetttings.getBoolean("otherAd");
							StaticVariables.otherAdProvider = jSetttings
									.getString("otherAdProvider");
							
							// For provider "custom", the entries in other_app_list replace
							// appList.otherads. Each entry needs all five string keys, and one
							// missing key throws while the list holds only the entries parsed so
							// far.
							if (StaticVariables.otherAd
									&& StaticVariables.otherAdProvider
											.equals("custom")) {
								JSONArray arrayContents = jSetttings
										.getJSONArray("other_app_list");
								StaticVariables.appList.otherads = new ArrayList<VO_AdvertiseApp>();
								for (int i = 0; i < arrayContents.length(); i++) {
									JSONObject roww = arrayContents
											.getJSONObject(i);
									
									VO_AdvertiseApp appOBj = new VO_AdvertiseApp(
											roww.getString("app_bundle"),
											roww.getString("app_name"),
											roww.getString("app_download_url"),
											roww.getString("app_track_url"),
											roww.getString("app_icon"));
									Log.w("LOGLA", roww.getString("app_icon"));
									
									StaticVariables.appList.otherads.add(appOBj);
								}
							}
							
							
							if (StaticVariables.otherAd
									&& StaticVariables.otherAdProvider
											.equals("myapp")) {
								StaticVariables.myAppBundle = jSetttings
										.getString("myAppBundle");
								StaticVariables.myAppBundleImg = jSetttings
										.getString("myAppBundleImg");
								StaticVariables.myAppDownloadURL = jSetttings
										.getString("myAppDownloadURL");
							}
							setProcess(15);
						
							StaticVariables.bannerAd = jSetttings
									.getBoolean("bannerAd");
							
							StaticVariables.leaveAd = jSetttings
									.getBoolean("leaveAd");
							StaticVariables.leaveAdProvider = jSetttings
									.getString("leaveAdProvider");
							
							
							StaticVariables.tab_free = jTabs.getBoolean("free");
							StaticVariables.tab_paid = jTabs.getBoolean("paid");
							StaticVariables.tab_top = jTabs.getBoolean("top");
							
							// The "sc" flag limits the home-screen shortcut request to once: it is
							// put in the same editor as the settings and saved by the commit
							// below.
							SharedPreferences prefs = getApplicationContext()
									.getSharedPreferences("Pref", Context.MODE_PRIVATE);
							boolean shortcutAdded = prefs.getBoolean("sc", false);
							if (!shortcutAdded) {
								ShortcutIcon();
							}
							SharedPreferences.Editor editor = prefs.edit();
							editor.putBoolean("sc", true);

							editor.putString("admob_banner", StaticVariables.admob_banner);
							editor.putString("admob_intersitial", StaticVariables.admob_intersitial);
							editor.putString("appnext_id", StaticVariables.appnext_id);
							editor.putString("chartboost_app_id", StaticVariables.chartboost_app_id);
							editor.putString("chartboost_app_sig", StaticVariables.chartboost_app_sig);
							editor.putBoolean("startAd", StaticVariables.startAd);
							editor.putBoolean("leaveAd", StaticVariables.leaveAd);
							editor.putBoolean("clickAd", StaticVariables.clickAd);
							editor.putString("clickAdSeq", StaticVariables.clickAdSeq);
							editor.putBoolean("otherAd", StaticVariables.otherAd);
							editor.putString("otherAdProvider",	StaticVariables.otherAdProvider);
							editor.putString("other_app_list",	StaticVariables.other_app_list);
							editor.putString("leaveAdProvider", StaticVariables.leaveAdProvider);
							editor.putString("startAdProvider", StaticVariables.startAdProvider);
							editor.putString("clickAdProvider", StaticVariables.clickAdProvider);
							
							editor.putBoolean("tab_free", StaticVariables.tab_free);
							editor.putBoolean("tab_paid", StaticVariables.tab_paid);
							editor.putBoolean("tab_top", StaticVariables.tab_top);
							
							setProcess(20);
							// The commit runs before the tab lists are parsed, so a JSONException
							// in a list still leaves these settings and "sc" stored while the
							// error dialog is shown.
							editor.commit();
							setProcess(40);
							JSONObject json_ = null;
							// Each enabled tab replaces its list from the section of the same
							// name; a disabled tab leaves its list in StaticVariables as it was.
							// Each entry's app_screen_shoots array is copied in order into sc and
							// passed with seventeen string fields to VO_App. A missing key throws
							// while the list holds only the entries parsed so far.
							if(StaticVariables.tab_top)
							{
								StaticVariables.appList.top = new ArrayList<VO_App>();
								json_ = json.getJSONObject("top");
								JSONArray arrayContents = json_.getJSONArray("contents");
								for (int i = 0; i < arrayContents.length(); i++) {
									JSONObject roww = arrayContents.getJSONObject(i);
									JSONArray schoots = roww.getJSONArray("app_screen_shoots");
									ArrayList<String> sc = new ArrayList<String>();
									for (int k = 0; k < schoots.length(); k++) {
									sc.add(schoots.getString(k));
									}
									VO_App appOBj = new VO_App(roww.getString("app_price"), roww.getString("app_bundle"), roww.getString("app_name"), roww.getString("app_publisher"), roww.getString("app_category"), roww.getString("app_icon"),
									roww.getString("app_desc"), roww.getString("app_rating"), roww.getString("app_datePublished"),
									roww.getString("app_fileSize"), roww.getString("app_numDownloads"),roww.getString("app_softwareVersion"),
									roww.getString("app_operatingSystems"),roww.getString("app_whatisnews"),sc,roww.getString("atype"),roww.getString("app_url"),roww.getString("app_big_image"));
									StaticVariables.appList.top.add(appOBj);
									}
							}
							setProcess(60);
							// Same parsing as the top list, read from the "paid" section.
							if(StaticVariables.tab_paid)
							{
								StaticVariables.appList.paid = new ArrayList<VO_App>();
								json_ = json.getJSONObject("paid");
								JSONArray arrayContents = json_.getJSONArray("contents");
								for (int i = 0; i < arrayContents.length(); i++) {
									JSONObject roww = arrayContents.getJSONObject(i);
									JSONArray schoots = roww.getJSONArray("app_screen_shoots");
									ArrayList<String> sc = new ArrayList<String>();
									for (int k = 0; k < schoots.length(); k++) {
									sc.add(schoots.getString(k));
									}
									VO_App appOBj = new VO_App(roww.getString("app_price"), roww.getString("app_bundle"), roww.getString("app_name"), roww.getString("app_publisher"), roww.getString("app_category"), roww.getString("app_icon"),
									roww.getString("app_desc"), roww.getString("app_rating"), roww.getString("app_datePublished"),
									roww.getString("app_fileSize"), roww.getString("app_numDownloads"),roww.getString("app_softwareVersion"),
									roww.getString("app_operatingSystems"),roww.getString("app_whatisnews"),sc,roww.getString("atype"),roww.getString("app_url"),roww.getString("app_big_image"));
									StaticVariables.appList.paid.add(appOBj);
									}
							}
							setProcess(80);
							// Same parsing again, read from the "free" section.
							if(StaticVariables.tab_free)
							{
								StaticVariables.appList.free = new ArrayList<VO_App>();
								json_ = json.getJSONObject("free");
								JSONArray arrayContents = json_.getJSONArray("contents");
								for (int i = 0; i < arrayContents.length(); i++) {
									JSONObject roww = arrayContents.getJSONObject(i);
									JSONArray schoots = roww.getJSONArray("app_screen_shoots");
									ArrayList<String> sc = new ArrayList<String>();
									for (int k = 0; k < schoots.length(); k++) {
									sc.add(schoots.getString(k));
									}
									VO_App appOBj = new VO_App(roww.getString("app_price"), roww.getString("app_bundle"), roww.getString("app_name"), roww.getString("app_publisher"), roww.getString("app_category"), roww.getString("app_icon"),
									roww.getString("app_desc"), roww.getString("app_rating"), roww.getString("app_datePublished"),
									roww.getString("app_fileSize"), roww.getString("app_numDownloads"),roww.getString("app_softwareVersion"),
									roww.getString("app_operatingSystems"),roww.getString("app_whatisnews"),sc,roww.getString("atype"),roww.getString("app_url"),roww.getString("app_big_image"));
									StaticVariables.appList.free.add(appOBj);
									}
							}
							// Reached only when every enabled list parsed; any earlier throw
							// leaves progress below 100.
							setProcess(100);							
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						ErrorWindow();
					}
				}
			});

		} catch (ConnectTimeoutException e) {

			// Goes through ErrorWindow so requesting is reset and the request can be sent again on
			// the next resume.
			ErrorWindow();

		}
	}
	
    /**
     * Asks the launcher through the INSTALL_SHORTCUT broadcast to add a home-screen icon, named
     * after the app, that opens SplashScreenActivity. NEW_TASK and CLEAR_TOP make a tap start it
     * in a task and clear any activities above an existing instance.
     */
    private void ShortcutIcon()
    {
        Intent shortcutIntent = new Intent(getApplicationContext(),
                SplashScreenActivity.class);
 
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 
        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,getString(R.string.app_name));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(getApplicationContext(),
                        R.drawable.ic_launcher));
 
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(addIntent);
    }
	    
	/***************************************************************************
	 * TRACKING !
	 **************************************************************************/

	private void Track() {
	// Set screen name.
	Tracker t = getTracker(
	TrackerName.APP_TRACKER);
	// Sends one app-view hit under the screen name INIT, after turning on automatic activity
	// tracking and uncaught-exception reporting for this tracker.
	t.setScreenName("INIT");
	t.enableAutoActivityTracking(true);
	t.enableExceptionReporting(true);
	t.send(new HitBuilders.AppViewBuilder().build());

	}
	
	
	/**
	 * Creates each tracker on first request and returns the cached one afterwards; being
	 * synchronized keeps two callers from creating two trackers for the same name. APP_TRACKER
	 * uses the id in StaticVariables.trackerID, while GLOBAL_TRACKER and ECOMMERCE_TRACKER both
	 * load the global_tracker XML configuration.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker tracker;
			if (trackerId == TrackerName.APP_TRACKER) {
				tracker = analytics.newTracker(StaticVariables.trackerID);
			} else if (trackerId == TrackerName.GLOBAL_TRACKER) {
				tracker = analytics.newTracker(R.xml.global_tracker);
			} else {
				tracker = analytics.newTracker(R.xml.global_tracker);
			}
			mTrackers.put(trackerId, tracker);

		}
		return mTrackers.get(trackerId);
	}

}
