/*
 * Shared test setup: starts the stub content server on a catalogue file and points StaticVariables
 * at it, writes edited copies of the catalogue, pumps the main looper until a condition holds,
 * runs ContentLoader to its end, and reads pages and rows back from MainActivity. start must come
 * before load, since ContentLoader's requests go to the URL that start sets.
 */
package ninja.androidgamers.rally;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.filippudak.ProgressPieView.ProgressPieView;

import contentserver.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * Test helper: the stub content server, and waiting on the main looper for its answers.
 */
class Stub {
	/**
	 * A relative path, resolved against the working directory the tests run in.
	 */
	static final String CATALOGUE = "stubs/catalogue.json";

	/** Starts the stub server on catalogue and points the app at it, with empty app lists. */
	static ContentServer start(String catalogue) throws Exception {
		ContentServer server = new ContentServer(0, catalogue);
		StaticVariables.server_url = server.url();
		// A fresh AppList, so lists filled by an earlier test do not carry over.
		StaticVariables.appList = new AppList();
		return server;
	}

	/** A copy of the catalogue, changed by edit. */
	static String catalogue(JSONConsumer edit) throws Exception {
		JSONObject catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get(CATALOGUE)),
				StandardCharsets.UTF_8));
		edit.accept(catalogue);
		// Written to a temp file that is deleted when the JVM exits; its path is what start
		// expects.
		File file = File.createTempFile("catalogue", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), catalogue.toString().getBytes(StandardCharsets.UTF_8));
		return file.getPath();
	}

	/**
	 * Like Consumer, but accept may throw JSONException, so a lambda can call JSONObject's checked
	 * methods.
	 */
	interface JSONConsumer {
		void accept(JSONObject catalogue) throws JSONException;
	}

	/** Runs the main looper until done holds, for at most 20 s. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 1000 rounds with a 20 ms sleep each, 20 s in all besides the idling; the sleep
		// gives background work time to post its answers, and idle runs what it posted.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Checked once more after the loop, so a condition met in the last round still passes.
		assertTrue("timed out", done.getAsBoolean());
	}

	static int progress(ContentLoader loader) {
		return ((ProgressPieView) loader.findViewById(R.id.progressPieView)).getProgress();
	}

	/** Starts ContentLoader and waits until it has finished; returns the intent that it started. */
	static Intent load() throws InterruptedException {
		ContentLoader loader = Robolectric.buildActivity(ContentLoader.class).setup().get();
		waitFor(loader::isFinishing);
		// The intent ContentLoader started, which is MainActivity's when loading succeeds.
		return shadowOf(loader).getNextStartedActivity();
	}

	static ListFragment page(MainActivity main, int page) {
		// FragmentPagerAdapter tags each page with "android:switcher:" plus the pager id and the
		// position; a page the pager has not created yet gives null.
		return (ListFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
	}

	/** The app names that a page's rows show. */
	static List<String> rows(MainActivity main, int page) {
		ListFragment fragment = page(main, page);
		ListAdapter adapter = fragment.getListAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, fragment.getListView());
			// Every row must have a drawable, at least the placeholder that AppListAdapter sets.
			assertNotNull(((ImageView) row.findViewById(R.id.app_icon)).getDrawable());
			names.add(((TextView) row.findViewById(R.id.app_name)).getText().toString());
		}
		return names;
	}
}
