package ninja.androidgamers.rally;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import java.util.ArrayList;

/**
 * A page of the main screen: the apps of the tab named by the "tab" argument.
 */
public class AppListFragment extends ListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String tab = getArguments().getString("tab");
		ArrayList<VO_App> apps = StaticVariables.appList.paid;
		if (tab.equals("top")) {
			apps = StaticVariables.appList.top;
		} else if (tab.equals("free")) {
			apps = StaticVariables.appList.free;
		}
		setListAdapter(new AppListAdapter(getActivity(), apps));
	}
}
