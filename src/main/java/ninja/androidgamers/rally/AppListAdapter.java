/*
 * Turns a list of VO_App into rows from the app_row layout, putting the app's icon into each row's
 * image through Picasso and the app's name into its text.
 */
package ninja.androidgamers.rally;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Row adapter for a tab's apps: the icon and the app's name.
 */
public class AppListAdapter extends ArrayAdapter<VO_App> {

	public AppListAdapter(Context context, ArrayList<VO_App> apps) {
		super(context, 0, apps);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VO_App app = getItem(position);
		// A recycled row keeps its views, so only a fresh row is inflated; both fields are set
		// again below in either case.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.app_row, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.app_icon);
		TextView name = (TextView) convertView.findViewById(R.id.app_name);
		// The placeholder shows until the icon arrives, so a recycled row shows it rather than its
		// previous icon while loading.
		Picasso.with(getContext())
		.load(app.app_icon)
		.placeholder(R.drawable.game_placeholder)
		.into(icon);
		name.setText(app.app_name);
		return convertView;
	}
}
