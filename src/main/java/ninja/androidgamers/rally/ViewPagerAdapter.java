/*
 * Builds the list of enabled tab names once, at construction, and serves one AppListFragment per
 * name. Each fragment learns its tab from its arguments.
 */
package ninja.androidgamers.rally;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One page per enabled tab, in the order MainActivity adds the tabs: top, free, paid.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<String> tabs = new ArrayList<String>();

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
		// The order of these adds fixes the positions: with free turned off, "paid" sits at
		// position 1.
		if (StaticVariables.tab_top) {
			tabs.add("top");
		}
		if (StaticVariables.tab_free) {
			tabs.add("free");
		}
		if (StaticVariables.tab_paid) {
			tabs.add("paid");
		}
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment is made on each call; the tab name reaches AppListFragment only through
		// the arguments bundle.
		AppListFragment fragment = new AppListFragment();
		Bundle args = new Bundle();
		args.putString("tab", tabs.get(position));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}
}
