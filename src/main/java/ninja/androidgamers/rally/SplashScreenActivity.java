/*
 * Hands the timer, the progress dialog and the first request to one CountDown object, which then
 * drives the rest of startup.
 */
package ninja.androidgamers.rally;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Launcher screen. It requests the top, free and paid apps through CountDown's chain and opens
 * ContentLoader when the chain ends or the timer runs out, whichever comes first.
 */
public class SplashScreenActivity extends Activity {
	private static final long SPLASH_TIME = 5000;
	CountDown countDown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The timer runs 5000 ms in all and ticks every 1000 ms; ContentLoader.class is the screen
		// it opens.
		countDown = new CountDown(SPLASH_TIME, 1000, this, ContentLoader.class);
		// The dialog is stored on countDown so that the chain can dismiss it when it ends.
		countDown.dialoge = ProgressDialog.show(this,
				getResources().getString(R.string.loading) + "...",
				getResources().getString(R.string.plswait), true);
		// Only the top apps request starts here; its JSON goes to countDown's FillTopApps
		// callback, which carries the chain on.
		countDown.aq.ajax(StaticVariables.getRequest("topapps", this, "topapps"),
				JSONObject.class, countDown, "FillTopApps");
		countDown.start();
	}

	/**
	 * Once this screen is gone, the timer must not open ContentLoader a second time.
	 */
	@Override
	protected void onDestroy() {
		countDown.cancel();
		super.onDestroy();
	}
}
