/*
 * Drives the startup screens against the stub server and checks what they leave behind: the splash
 * chain and its timer, ContentLoader's settings, lists, preferences and shortcut, and the dialog
 * shown when the network, the body or the request fails. Waiting is done by pumping the main
 * looper with Stub.waitFor or by idling it for a set span of looper time.
 */
package ninja.androidgamers.rally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import contentserver.ContentServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The splash chain, the loading screen, and the "no internet" dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	private ContentServer server;

	@After
	public void stopServer() {
		// server stays null when a test fails before starting it.
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * The chain must fill all three lists, dismiss its progress dialog and open ContentLoader
	 * exactly once, even after the timer's time has passed.
	 */
	@Test
	public void splashChainFillsTheListsAndOpensContentLoaderOnce() throws Exception {
		server = Stub.start(Stub.CATALOGUE);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("ninja.androidgamers.rally");
		// The activity is never destroyed in this test, so onDestroy's cancel does not run; only
		// the chain itself keeps the timer from opening a second ContentLoader during the ten
		// seconds below, twice the 5000 ms splash time.
		ActivityController<SplashScreenActivity> controller = Robolectric
				.buildActivity(SplashScreenActivity.class, launch).setup();
		SplashScreenActivity splash = controller.get();
		assertSame(splash.countDown.dialoge, ShadowDialog.getLatestDialog());

		Stub.waitFor(splash::isFinishing);
		assertEquals("Desert Rally", StaticVariables.appList.top.get(0).app_name);
		assertEquals("City Karts", StaticVariables.appList.free.get(1).app_name);
		assertEquals(2, StaticVariables.appList.paid.size());
		assertFalse(splash.countDown.dialoge.isShowing());
		ShadowActivity shadow = shadowOf(splash);
		assertEquals(ContentLoader.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		// Once the chain has opened it, the timer opens nothing more.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertNull(shadow.getNextStartedActivity());
	}

	@Test
	public void theTimerOpensContentLoaderWhenTheChainCannot() throws Exception {
		// Starting and then stopping the server empties the lists and points the app at a server
		// that no longer answers, so every chained request fails.
		server = Stub.start(Stub.CATALOGUE);
		server.stop();
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// Six seconds passes the 5000 ms timer, which alone finishes the screen and opens
		// ContentLoader with the lists still empty.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(splash.isFinishing());
		assertEquals(ContentLoader.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(StaticVariables.appList.top.isEmpty());
	}

	/**
	 * A full load fills StaticVariables from the catalogue, saves the settings in the "Pref"
	 * preferences, sets "sc" and opens MainActivity with progress at 100.
	 */
	@Test
	public void contentsFillStaticVariablesAndPrefsThenOpenMainActivity() throws Exception {
		server = Stub.start(Stub.CATALOGUE);
		ActivityController<ContentLoader> controller = Robolectric.buildActivity(ContentLoader.class).setup();
		ContentLoader loader = controller.get();
		Stub.waitFor(loader::isFinishing);

		assertEquals(100, Stub.progress(loader));
		assertEquals("appnext-id", StaticVariables.appnext_id);
		assertTrue(StaticVariables.otherAd && StaticVariables.bannerAd && StaticVariables.tab_free);
		assertEquals("custom", StaticVariables.otherAdProvider);
		assertEquals("Forest Trial", StaticVariables.appList.paid.get(1).app_name);
		assertEquals("Rally Quiz", StaticVariables.appList.otherads.get(1).app_name);
		// The track URL is built from the server URL and the app's bundle.
		assertEquals(server.url() + "?action=track&g=com.example.rallyquiz",
				StaticVariables.appList.otherads.get(1).app_track_url);
		SharedPreferences prefs = loader.getSharedPreferences("Pref", Context.MODE_PRIVATE);
		assertTrue(prefs.getBoolean("sc", false));
		assertEquals("interstitial-unit", prefs.getString("admob_intersitial", null));
		assertEquals("custom", prefs.getString("otherAdProvider", null));
		assertEquals(MainActivity.class.getName(),
				shadowOf(loader).getNextStartedActivity().getComponent().getClassName());

		// A second load does not broadcast the shortcut again.
		Stub.load();
		// Stub.load above ran a second ContentLoader with "sc" already true, yet the shortcut
		// broadcast, aimed at SplashScreenActivity, must have been sent only once.
		int shortcuts = 0;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
				shortcuts++;
				Intent target = sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				assertEquals(SplashScreenActivity.class.getName(), target.getComponent().getClassName());
			}
		}
		assertEquals(1, shortcuts);
	}

	@Test
	public void aBodyLackingAKeyShowsTheDialog() throws Exception {
		// Without "free" the body is incomplete: the dialog appears, progress stops at 80 and
		// MainActivity is never started.
		server = Stub.start(Stub.catalogue(catalogue -> catalogue.remove("free")));

		ContentLoader loader = Robolectric.buildActivity(ContentLoader.class).setup().get();
		Stub.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(80, Stub.progress(loader));
		assertFalse(loader.isFinishing());
		assertNull(shadowOf(loader).getNextStartedActivity());
	}

	@Test
	public void noNetworkShowsTheDialogWhoseOkOpensSettingsAndTheReturnRetries() throws Exception {
		server = Stub.start(Stub.CATALOGUE);
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// A null active network makes ContentLoader show the dialog at once, hide the pie and
		// leave progress at 0.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ActivityController<ContentLoader> controller = Robolectric.buildActivity(ContentLoader.class).setup();
		ContentLoader loader = controller.get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(View.GONE, loader.findViewById(R.id.progressPieView).getVisibility());
		assertEquals(0, Stub.progress(loader));

		// OK opens the system Settings for a result, with request code 0.
		dialog.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1).performClick();
		ShadowActivity.IntentForResult settings = shadowOf(loader).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_SETTINGS, settings.intent.getAction());
		assertEquals(0, settings.requestCode);

		// The return from Settings delivers the result, then resumes: one request, one MainActivity.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		controller.pause();
		shadowOf(loader).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		controller.resume();
		Stub.waitFor(loader::isFinishing);
		assertEquals(100, Stub.progress(loader));
		// The sleep and the extra idle let any late second answer arrive before the started
		// intents are counted.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		int mains = 0;
		// Drains every started intent; the Settings intent names an action and no component, so
		// only MainActivity is counted.
		for (Intent started; (started = shadowOf(loader).getNextStartedActivity()) != null;) {
			mains += started.getComponent() != null ? 1 : 0;
		}
		assertEquals(1, mains);
	}

	@Test
	public void aFailedRequestShowsTheDialog() throws Exception {
		server = Stub.start(Stub.CATALOGUE);
		String url = server.url();
		// The server answers an error status.
		StaticVariables.server_url = url + "missing/";
		ContentLoader answered = Robolectric.buildActivity(ContentLoader.class).setup().get();
		Stub.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertFalse(answered.isFinishing());

		// The server is down.
		ShadowDialog.getLatestDialog().dismiss();
		// The earlier dialog was dismissed so the wait below cannot be met by it; with the server
		// stopped and the URL restored, the next request is refused.
		server.stop();
		StaticVariables.server_url = url;
		ContentLoader refused = Robolectric.buildActivity(ContentLoader.class).setup().get();
		Stub.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// On a refused request the pie is hidden, as in the no-network case.
		assertEquals(View.GONE, refused.findViewById(R.id.progressPieView).getVisibility());
	}
}
