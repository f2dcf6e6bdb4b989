/*
 * Checks the main screen built from the stub catalogue. Before each test the stub server starts
 * and ContentLoader runs to its end, so StaticVariables holds the catalogue's settings and lists
 * and mainIntent is the intent ContentLoader started. A test changes flags after that load and
 * before it builds MainActivity, because the screen reads them while it is created.
 */
package ninja.androidgamers.rally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import contentserver.ContentServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen, loaded from the stub server as the app loads it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private ContentServer server;
	private Intent mainIntent;

	/**
	 * The server starts first because Stub.load needs it to answer ContentLoader's requests.
	 */
	@Before
	public void load() throws Exception {
		server = Stub.start(Stub.CATALOGUE);
		mainIntent = Stub.load();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Tabs and pages must move together both ways: swiping the pager selects the tab, and
	 * selecting a tab moves the pager and sets the subtitle.
	 */
	@Test
	public void tabsAndPagesFollowEachOther() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
		ActionBar bar = main.getSupportActionBar();
		assertEquals(3, bar.getTabCount());
		assertEquals("Top", bar.getTabAt(0).getText());
		assertEquals("Free", bar.getTabAt(1).getText());
		assertEquals("Paid", bar.getTabAt(2).getText());
		assertEquals(3, main.mPager.getAdapter().getCount());
		// Pages 0 and 1 exist without a swipe because the pager keeps the page next to the current
		// one; page 2 is created only once the pager moves to it below.
		assertEquals(Arrays.asList("Desert Rally", "Mountain Drift"), Stub.rows(main, 0));
		assertEquals(Arrays.asList("Snow Racer", "City Karts"), Stub.rows(main, 1));

		main.mPager.setCurrentItem(2);
		assertEquals(2, bar.getSelectedNavigationIndex());
		assertEquals(Arrays.asList("Canyon Run", "Forest Trial"), Stub.rows(main, 2));

		bar.selectTab(bar.getTabAt(1));
		assertEquals(1, main.mPager.getCurrentItem());
		assertEquals("Free apps listing", bar.getSubtitle());
	}

	@Test
	public void aDisabledTabHasNeitherTabNorPage() {
		// Set after loading and before the build, so the tab drops out of both the bar and the
		// adapter, and Paid moves to position 1.
		StaticVariables.tab_free = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
		ActionBar bar = main.getSupportActionBar();
		assertEquals(2, bar.getTabCount());
		assertEquals("Paid", bar.getTabAt(1).getText());
		assertEquals(2, main.mPager.getAdapter().getCount());
		assertEquals(Arrays.asList("Canyon Run", "Forest Trial"), Stub.rows(main, 1));
	}

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
	}

	/**
	 * A null view is enough here: performItemClick reaches onListItemClick with row as both the
	 * position and the id.
	 */
	private static void tap(MainActivity main, int page, int row) {
		ListView list = Stub.page(main, page).getListView();
		list.performItemClick(null, row, row);
	}

	/**
	 * Takes the next started intent off the queue, so each call sees a different one, and requires
	 * it to be a view intent.
	 */
	private static String opened(MainActivity main) {
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	/**
	 * With clickAd off, a tap opens the app at once; with it on, the appnext popup is shown and
	 * its callbacks open the URL.
	 */
	@Test
	public void aTapOpensTheAppAtOnceOrAfterTheClickPopup() {
		MainActivity main = start();
		// Page 0, row 1 is Mountain Drift.
		tap(main, 0, 1);
		assertEquals("market://details?id=com.example.mountaindrift", opened(main));

		// clickAdProvider keeps the value that loading set; the bubble count below shows that it
		// is appnext.
		StaticVariables.clickAd = true;
		main = start();
		tap(main, 1, 0);
		assertEquals(1, StaticVariables.clickAppnext.bubblesShown);
		// By the time the tap returns, the popup has already reported back: the URL is open,
		// clickandgo is cleared and no second intent is queued.
		assertEquals("market://details?id=com.example.snowracer", opened(main));
		assertFalse(StaticVariables.clickandgo);
		assertNull(shadowOf(main).getNextStartedActivity());

		// Calling the clicked callback by hand opens the stored URL once more.
		StaticVariables.clickAppnext.clickedCallback.popupClicked();
		assertEquals("market://details?id=com.example.snowracer", opened(main));
	}

	/**
	 * otherAdProvider decides what More Apps shows: the catalogue's "custom" gives OwnAppsDialog,
	 * every other provider shows its own ad once, and with otherAd off there is no menu.
	 */
	@Test
	public void moreAppsShowsTheOwnAppsOrTheProvidersAd() throws Exception {
		MainActivity main = start();
		RoboMenu menu = new RoboMenu(main);
		assertTrue(main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		assertEquals("More Apps", menu.getItem(0).getTitle());

		main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
		// setContentView makes the ListView the only child of the dialog's content frame.
		ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog()
				.findViewById(android.R.id.content)).getChildAt(0);
		// Row 1 is Rally Quiz; its download button opens the market page and also sends a track
		// request, which the server counts.
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.own_appdownloadbutton).performClick();
		assertEquals("market://details?id=com.example.rallyquiz", opened(main));
		// The count arrives asynchronously, so it is polled rather than read once.
		Stub.waitFor(() -> server.clicks("com.example.rallyquiz") == 1);

		StaticVariables.otherAdProvider = "myapp";
		main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.myad_download).isShown());
		StaticVariables.otherAdProvider = "admob";
		main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
		assertEquals(1, StaticVariables.interstitial.shown);
		StaticVariables.otherAdProvider = "appnext";
		main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
		assertEquals(1, main.otherAppnextApps.bubblesShown);
		StaticVariables.otherAdProvider = "chartboost";
		// Chartboost.shown accumulates across screens and tests, so the check compares with the
		// count taken just before the call.
		int shown = Chartboost.shown.size();
		main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
		assertEquals(shown + 1, Chartboost.shown.size());

		StaticVariables.otherAd = false;
		main = start();
		// A false return from onCreatePanelMenu means no options menu is shown.
		assertFalse(main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, new RoboMenu(main)));
	}

	/**
	 * The banner needs myAppBanner in the settings, so the server restarts on an edited catalogue
	 * and ContentLoader runs again to read it.
	 */
	@Test
	public void theMyAppBannerTracksAndDownloads() throws Exception {
		server.stop();
		server = Stub.start(Stub.catalogue(catalogue -> catalogue.getJSONObject("settings").put("myAppBanner", true)));
		mainIntent = Stub.load();
		MainActivity main = start();
		Dialog banner = ShadowDialog.getLatestDialog();
		assertTrue(banner.isShowing());
		// The download button opens Puzzle Garage's market page and sends one track request for
		// it.
		banner.findViewById(R.id.myad_download).performClick();
		assertEquals("market://details?id=com.example.puzzlegarage", opened(main));
		Stub.waitFor(() -> server.clicks("com.example.puzzlegarage") == 1);
	}

	/**
	 * Each provider is tried on a fresh screen; the first screen uses the provider that loading
	 * left, which reaches the shared interstitial.
	 */
	@Test
	public void theStartAdReachesItsProvider() {
		StaticVariables.startAd = true;
		start();
		assertEquals(1, StaticVariables.interstitial.shown);
		StaticVariables.startAdProvider = "appnext";
		start();
		assertEquals(1, StaticVariables.appnext.bubblesShown);
		StaticVariables.startAdProvider = "chartboost";
		int shown = Chartboost.shown.size();
		start();
		assertEquals(shown + 1, Chartboost.shown.size());
	}

	/**
	 * With bannerAd on, the ad fragment's AdView gets a load request; with it off, the whole
	 * fragment container is gone.
	 */
	@Test
	public void theBannerLoadsOrIsGone() {
		MainActivity main = start();
		View ad = main.getSupportFragmentManager().findFragmentById(R.id.adFragment).getView();
		assertTrue(((AdView) ad.findViewById(R.id.adView)).loadedRequest != null);

		StaticVariables.bannerAd = false;
		main = start();
		assertEquals(View.GONE, main.findViewById(R.id.adFragment).getVisibility());
	}

	/**
	 * button2 dismisses the quit dialog and the screen stays; button1 finishes the screen.
	 */
	@Test
	public void theBackKeyAsksBeforeQuitting() {
		MainActivity main = start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.dialogBuilder.isShowing());
		main.dialogBuilder.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button2).performClick();
		assertFalse(main.dialogBuilder.isShowing());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		main.dialogBuilder.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1).performClick();
		assertTrue(main.isFinishing());
	}

	/**
	 * For each leave ad provider, back first shows that ad and then still opens the quit dialog.
	 */
	@Test
	public void theLeaveAdComesBeforeTheQuitDialog() {
		StaticVariables.leaveAd = true;
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		MainActivity main = start();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, StaticVariables.interstitial.shown);
		assertTrue(main.dialogBuilder.isShowing());

		StaticVariables.leaveAdProvider = "appnext";
		main = start();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, main.appnextleave.bubblesShown);
		assertTrue(main.dialogBuilder.isShowing());

		StaticVariables.leaveAdProvider = "chartboost";
		main = start();
		int shown = Chartboost.shown.size();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(shown + 1, Chartboost.shown.size());
		assertTrue(main.dialogBuilder.isShowing());

		// With no leave ad ready, back opens the quit dialog at once.
		main = start();
		Chartboost.showInterstitial("Default");
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.dialogBuilder.isShowing());
		StaticVariables.leaveAdProvider = "admob";
		main = start();
		// A new InterstitialAd on which no load was ever requested replaces the shared one.
		StaticVariables.interstitial = new InterstitialAd(main);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.dialogBuilder.isShowing());
	}

	/**
	 * The first hit of each screen's app tracker names that screen: INIT for the loader and MAIN
	 * for the main screen.
	 */
	@Test
	public void loaderAndMainScreenSendTheirAppViews() throws Exception {
		ContentLoader loader = Robolectric.buildActivity(ContentLoader.class).setup().get();
		Stub.waitFor(loader::isFinishing);
		assertEquals("INIT", loader.getTracker(ContentLoader.TrackerName.APP_TRACKER).hits.get(0).get("screen"));
		MainActivity main = start();
		assertEquals("MAIN", main.getTracker(MainActivity.TrackerName.APP_TRACKER).hits.get(0).get("screen"));
	}

	/**
	 * One package is installed before creation and another while the screen runs; the list must
	 * hold the first after creation and the second after a resume.
	 */
	@Test
	public void theInstalledAppListIsRefreshedOnCreateAndResume() {
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.snowracer";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
		assertTrue(StaticVariables.installedApps.contains("com.example.snowracer"));

		game = new PackageInfo();
		game.packageName = "com.example.citykarts";
		shadowOf(controller.get().getPackageManager()).installPackage(game);
		// Pause then resume refreshes the list without recreating the activity.
		controller.pause().resume();
		assertTrue(StaticVariables.installedApps.contains("com.example.citykarts"));
	}
}
