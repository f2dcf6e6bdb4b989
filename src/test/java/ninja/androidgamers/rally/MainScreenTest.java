package ninja.androidgamers.rally;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.actionbarsherlock.app.ActionBar;

import contentserver.ContentServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4: the main screen's tabs and pages, loaded from the stub server as the app loads them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private ContentServer server;
	private Intent mainIntent;

	@Before
	public void load() throws Exception {
		server = Stub.start(Stub.CATALOGUE);
		mainIntent = Stub.load();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void tabsAndPagesFollowEachOther() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
		ActionBar bar = main.getSupportActionBar();
		assertEquals(3, bar.getTabCount());
		assertEquals("Top", bar.getTabAt(0).getText());
		assertEquals("Free", bar.getTabAt(1).getText());
		assertEquals("Paid", bar.getTabAt(2).getText());
		assertEquals(3, main.mPager.getAdapter().getCount());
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
		StaticVariables.tab_free = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
		ActionBar bar = main.getSupportActionBar();
		assertEquals(2, bar.getTabCount());
		assertEquals("Paid", bar.getTabAt(1).getText());
		assertEquals(2, main.mPager.getAdapter().getCount());
		assertEquals(Arrays.asList("Canyon Run", "Forest Trial"), Stub.rows(main, 1));
	}
}
