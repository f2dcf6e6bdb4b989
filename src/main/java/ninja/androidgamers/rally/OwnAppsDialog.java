/*
 * A dialog titled with the other_applications string whose whole content is one ListView of
 * appList.otherads, with rows built by OwnAdsListAdapter.
 */
package ninja.androidgamers.rally;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

/**
 * Dialog listing the custom "other apps" (appList.otherads).
 */
public class OwnAppsDialog extends Dialog {

	public OwnAppsDialog(Context context) {
		super(context);
		setTitle(context.getString(R.string.other_applications));
		ListView list = new ListView(context);
		list.setAdapter(new OwnAdsListAdapter(context, StaticVariables.appList.otherads));
		setContentView(list);
	}
}
