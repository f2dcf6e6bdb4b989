/*
 * Renders each VO_AdvertiseApp as a row with an icon and a download button labelled with the app
 * name and a free-download line. A click sends the app's tracking URL through the shared
 * StaticVariables.aq and opens its download URL; rows reuse convertView and are bound again on
 * every call.
 */
package ninja.androidgamers.rally;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class OwnAdsListAdapter extends ArrayAdapter<VO_AdvertiseApp> {
	
	private Context c;

    public OwnAdsListAdapter(Context context, ArrayList<VO_AdvertiseApp> apps) {
       // The resource id is 0 because getView inflates its own row layout instead of relying on
       // ArrayAdapter's default view.
       super(context, 0, apps);
       c= context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       // Get the data item for this position
       final VO_AdvertiseApp appl = getItem(position);    
       // Check if an existing view is being reused, otherwise inflate the view
       if (convertView == null) {
          convertView = LayoutInflater.from(c).inflate(R.layout.ownapps_row, parent, false);
       }
       
       ImageView imageicon = (ImageView) convertView.findViewById(R.id.own_iconimage);
       BootstrapButton own_appdownloadbutton = (BootstrapButton) convertView.findViewById(R.id.own_appdownloadbutton);
       // A new listener is set on every call, recycled rows included, so a click always uses the
       // item for the current position.
       own_appdownloadbutton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // StaticVariables.aq must already be set by MainActivity.onCreate before any row is
        // clicked.
        StaticVariables.aq.ajax(appl.app_track_url, JSONObject.class, this, "response");
        intent.setData(Uri.parse(appl.app_download_url));
        getContext().startActivity(intent);

        }});
       
       
       
       // The placeholder shows until the icon loads; for a recycled row Picasso replaces the
       // earlier request aimed at the same ImageView.
       Picasso.with(getContext())
 	      .load(appl.app_icon)
       .placeholder(R.drawable.game_placeholder)
       .into(imageicon);
       
       own_appdownloadbutton.setText(appl.app_name + "\n" + c.getString(R.string.free_download));
       

       // Return the completed view to render on screen
       return convertView;
   }
}
