/*
 * Runs a countdown that, when it ends, starts activity _cls from _act and finishes _act, and also
 * carries a chain of three JSON loads through AQuery. FillTopApps fills the top list and requests
 * "freeapps" with FillFreeApps as callback. FillFreeApps fills the free list and requests
 * "paidapps" with FillPaidApps, which fills the paid list, dismisses the dialog and returns early.
 * A null response or a JSONException ends the chain without any message, leaving the timer to do
 * the return.
 */
package ninja.androidgamers.rally;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountDown extends CountDownTimer {

	private Activity _act;
	private Class _cls;

	/**
	 * Only prepares the timer: CountDownTimer runs nothing until start() is called, and then
	 * onFinish fires about millisInFuture ms later, for example 5000 ms.
	 */
	public CountDown(long millisInFuture, long countDownInterval, Activity act, Class cls) {
		super(millisInFuture, countDownInterval);
		this._act = act;
		this.aq = new AQuery(_act);
		this._cls = cls;

	}

	@Override
	public void onFinish() {
		returnToActivity();
	}

	/**
	 * Nothing is done per tick; countDownInterval only sets how often this empty method is called.
	 */
	@Override
	public void onTick(long millisUntilFinished) {

	}
	/**
	 * Both onFinish and FillPaidApps call this; it cancels the timer, so _cls is started once.
	 */
	public void returnToActivity() {
		cancel();
		// Finishing _act after starting _cls keeps Back from returning to it.
		_act.startActivity(new Intent(_act, _cls));
		_act.finish();
	}

	/**
	 * Shared by the Fill methods to send the next request of the chain.
	 */
	public AQuery aq;
	ProgressDialog dialoge;

	/**
	 * AQuery calls the method named in ajax() by reflection with (String, JSONObject, AjaxStatus),
	 * so these methods must stay public with this signature, and their names must match the
	 * strings passed to ajax. The top list is replaced before parsing, so a missing key leaves it
	 * holding only the entries read so far and stops the chain.
	 */
	public void FillTopApps(String url, JSONObject json, AjaxStatus status) {

		if (json != null) {

			JSONObject json_ = null;
			try {

				StaticVariables.appList.top = new ArrayList<VO_App>();
				json_ = json.getJSONObject("top");
				JSONArray arrayContents = json_.getJSONArray("contents");
				for (int i = 0; i < arrayContents.length(); i++) {
					JSONObject roww = arrayContents.getJSONObject(i);
					JSONArray schoots = roww
							.getJSONArray("app_screen_shoots");
					ArrayList<String> sc = new ArrayList<String>();
					for (int k = 0; k < schoots.length(); k++) {
						sc.add(schoots.getString(k));
					}
					VO_App appOBj = new VO_App(roww.getString("app_price"),
							roww.getString("app_bundle"),
							roww.getString("app_name"),
							roww.getString("app_publisher"),
							roww.getString("app_category"),
							roww.getString("app_icon"),
							roww.getString("app_desc"),
							roww.getString("app_rating"),
							roww.getString("app_datePublished"),
							roww.getString("app_fileSize"),
							roww.getString("app_numDownloads"),
							roww.getString("app_softwareVersion"),
							roww.getString("app_operatingSystems"),
							roww.getString("app_whatisnews"), sc,
							roww.getString("atype"),
							roww.getString("app_url"),
							roww.getString("app_big_image"));
					StaticVariables.appList.top.add(appOBj);
				}
				// Requested only after the whole top list parsed, so the free request always
				// follows a complete top list.
				aq.ajax(StaticVariables.getRequest(
						"freeapps", _act, "freeapps"), JSONObject.class,
						this, "FillFreeApps");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same parsing as FillTopApps for the "free" section; on success it continues with the paid
	 * request.
	 */
	public void FillFreeApps(String url, JSONObject json, AjaxStatus status) {
		if (json != null) {
			try {
				StaticVariables.appList.free = new ArrayList<VO_App>();
				JSONObject root_ = json.getJSONObject("free");
				JSONArray arrayContents = root_.getJSONArray("contents");
				for (int i = 0; i < arrayContents.length(); i++) {
					JSONObject roww = arrayContents.getJSONObject(i);
					JSONArray schoots = roww
							.getJSONArray("app_screen_shoots");
					ArrayList<String> sc = new ArrayList<String>();
					for (int k = 0; k < schoots.length(); k++) {
						sc.add(schoots.getString(k));
					}
					VO_App appOBj = new VO_App(roww.getString("app_price"),
							roww.getString("app_bundle"),
							roww.getString("app_name"),
							roww.getString("app_publisher"),
							roww.getString("app_category"),
							roww.getString("app_icon"),
							roww.getString("app_desc"),
							roww.getString("app_rating"),
							roww.getString("app_datePublished"),
							roww.getString("app_fileSize"),
							roww.getString("app_numDownloads"),
							roww.getString("app_softwareVersion"),
							roww.getString("app_operatingSystems"),
							roww.getString("app_whatisnews"), sc,
							roww.getString("atype"),
							roww.getString("app_url"),
							roww.getString("app_big_image"));
					StaticVariables.appList.free.add(appOBj);
				}
				aq.ajax(StaticVariables.getRequest(
						"paidapps", _act, "paidapps"), JSONObject.class,
						this, "FillPaidApps");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Last link of the chain: once the paid list parses, it dismisses dialoge and returns without
	 * waiting for the timer.
	 */
	public void FillPaidApps(String url, JSONObject json, AjaxStatus status) {
		if (json != null) {
			try {
				StaticVariables.appList.paid = new ArrayList<VO_App>();
				JSONObject root_ = json.getJSONObject("paid");
				JSONArray arrayContents = root_.getJSONArray("contents");
				for (int i = 0; i < arrayContents.length(); i++) {
					JSONObject roww = arrayContents.getJSONObject(i);
					JSONArray schoots = roww
							.getJSONArray("app_screen_shoots");

					ArrayList<String> sc = new ArrayList<String>();
					for (int k = 0; k < schoots.length(); k++) {
						sc.add(schoots.getString(k));
					}
					VO_App appOBj = new VO_App(roww.getString("app_price"),
							roww.getString("app_bundle"),
							roww.getString("app_name"),
							roww.getString("app_publisher"),
							roww.getString("app_category"),
							roww.getString("app_icon"),
							roww.getString("app_desc"),
							roww.getString("app_rating"),
							roww.getString("app_datePublished"),
							roww.getString("app_fileSize"),
							roww.getString("app_numDownloads"),
							roww.getString("app_softwareVersion"),
							roww.getString("app_operatingSystems"),
							roww.getString("app_whatisnews"), sc,
							roww.getString("atype"),
							roww.getString("app_url"),
							roww.getString("app_big_image"));
					StaticVariables.appList.paid.add(appOBj);
				}

				dialoge.dismiss();
				returnToActivity();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
