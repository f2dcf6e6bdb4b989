/*
 * A ListFragment page that picks one of the shared app lists by its "tab" argument and shows it
 * through AppListAdapter. On a tap it either opens the app's URL at once or hands the URL to the
 * click ad popup through StaticVariables.
 */
package ninja.androidgamers.rally;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A page of the main screen: the apps of the tab named by the "tab" argument.
 */
public class AppListFragment extends ListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String tab = getArguments().getString("tab");
		// Any tab name other than "top" or "free" falls through to the paid list.
		ArrayList<VO_App> apps = StaticVariables.appList.paid;
		if (tab.equals("top")) {
			apps = StaticVariables.appList.top;
		} else if (tab.equals("free")) {
			apps = StaticVariables.appList.free;
		}
		setListAdapter(new AppListAdapter(getActivity(), apps));
	}

	/**
	 * Opens the app's URL; with the appnext click ad, its popup shows first and MainActivity's
	 * popupClosed/popupClicked open the URL.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		VO_App app = (VO_App) l.getItemAtPosition(position);
		// Stored before either branch, so the popup callbacks later find the tapped app's URL.
		StaticVariables.clickandopenURL = app.app_url;
		// clickAdProvider is compared only when clickAd is true, so it may be unset while click
		// ads are off.
		if (StaticVariables.clickAd && StaticVariables.clickAdProvider.equals("appnext")) {
			StaticVariables.clickandgo = true;
			StaticVariables.clickAppnext.showBubble();
		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.app_url)));
		}
	}
}
