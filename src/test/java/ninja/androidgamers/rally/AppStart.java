/*
 * Walks the launcher's chain of screens one activity at a time. Each screen is built with the
 * intent the previous one started, printed, waited on until it finishes, printed again and then
 * torn down. Only MainActivity ends the walk, so every screen before it must start the next one.
 */
package ninja.androidgamers.rally;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.filippudak.ProgressPieView.ProgressPieView;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program (not a test; run it as the README says): the stub content server, then the
 * app from its launcher intent under Robolectric, following each activity that it opens until the
 * main screen, and printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ContentServer server = Stub.start(Stub.CATALOGUE);
		System.out.println("Content server at " + server.url());
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (true) {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// setup() runs create, start and resume, so the screen's requests and timers begin
			// here.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
			Activity activity = controller.get();
			show(activity);
			if (activity instanceof MainActivity) {
				break;
			}
			// Pumps the main looper so that server answers and timers run; finishing marks that
			// the screen has started its successor.
			Stub.waitFor(activity::isFinishing);
			show(activity);
			// Read before teardown; it names the class that the next pass builds.
			intent = shadowOf(activity).getNextStartedActivity();
			// Destroying the splash screen cancels its timer, so the timer cannot open
			// ContentLoader again while later screens run.
			controller.pause().stop().destroy();
		}
		server.stop();
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
		// The latest dialog may belong to an earlier screen, so only one that is still showing is
		// printed; a dialog with no android.R.id.message view prints an empty message.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			TextView message = (TextView) dialog.findViewById(android.R.id.message);
			System.out.println("   dialog: " + shadowOf(dialog).getTitle() + " / "
					+ (message == null ? "" : message.getText()));
		}
		if (activity instanceof ContentLoader) {
			ProgressPieView pie = (ProgressPieView) activity.findViewById(R.id.progressPieView);
			System.out.println("   pie: " + pie.getText());
		}
		if (activity instanceof MainActivity) {
			MainActivity main = (MainActivity) activity;
			ActionBar bar = main.getSupportActionBar();
			for (int i = 0; i < bar.getTabCount(); i++) {
				// Moving to page i also selects tab i, so the subtitle printed is that tab's.
				main.mPager.setCurrentItem(i);
				System.out.println("   tab " + bar.getTabAt(i).getText() + " (" + bar.getSubtitle() + "): "
						+ Stub.rows(main, i));
			}
		}
	}
}
