/*
 * Runs the app's main screen, a tabbed ViewPager whose action-bar tabs and pages follow each
 * other, and drives ads from several networks picked by flags and provider strings in
 * StaticVariables. onCreate publishes this activity, a shared AQuery and an AdMob interstitial
 * into StaticVariables, sends one analytics hit, starts Chartboost, builds the Appnext instances,
 * may show a start ad, and then adds the enabled tabs. The options menu, the back key and the
 * Appnext and Chartboost callbacks each branch on the configured provider, and the back-key paths
 * lead to openDialog, the quit prompt whose Yes button finishes the activity. The closing flag
 * connects the back key to the Chartboost delegate, and lifecycle calls are forwarded to
 * Chartboost.
 */
package ninja.androidgamers.rally;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.service.MarketService;
import com.appnext.appnextsdk.Appnext;
import com.appnext.appnextsdk.PopupClickedInterface;
import com.appnext.appnextsdk.PopupClosedInterface;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONObject;

public class MainActivity extends SherlockFragmentActivity implements PopupClosedInterface, PopupClickedInterface{
	/**
	 * Keys the mTrackers cache; getTracker builds APP_TRACKER from StaticVariables.trackerID and
	 * builds both other values from the same global_tracker XML configuration.
	 */
	public enum TrackerName {
		APP_TRACKER, 
		GLOBAL_TRACKER, 
		ECOMMERCE_TRACKER,
	}
	
	private static final String TAG = "Chartboost";
	ActionBar.Tab tab;
    ActionBar mActionBar;
    ViewPager mPager;
    AlertDialog.Builder alertDialogBuilder;
	private Activity act;
	private AQuery aq;
	NiftyDialogBuilder dialogBuilder;
	InterstitialAd interstitialOtherAds;
	Appnext otherAppnextApps;
	Appnext appnext;
	public OwnAppsDialog odialog;
	/**
	 * Set to true only in the back-key Chartboost branch and reset at the start of openDialog; the
	 * delegate's didCloseInterstitial reads it to decide whether a closed interstitial should lead
	 * to the quit prompt.
	 */
	boolean closing = false;
	/**
	 * Becomes true when the click, start or leave ad uses Chartboost; only the start-ad branch in
	 * onCreate checks it, together with its own provider test.
	 */
	boolean cbinit =false;
	Appnext appnextleave;
	/**
	 * Filled lazily by getTracker, so each TrackerName gets at most one Tracker per activity
	 * instance.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	ProgressDialog dialoge;
	/**
	 * Shows an indeterminate progress dialog whose title is the loading string followed by "..."
	 * and whose message is the please-wait string, and keeps the handle in dialoge.
	 */
	private void showDi(){
		dialoge = ProgressDialog.show(getApplicationContext(),
				getResources().getString(R.string.loading) + "...",
				getResources().getString(R.string.plswait), true);
	}
	
	/**
	 * Appnext click callback, registered on the click popup in onCreate: it fires the tracking
	 * request to clickandopenURL and, without waiting for the reply, opens the same URL with a
	 * VIEW intent.
	 */
	@Override
    public void popupClicked(){
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // AQuery calls back the method named by the last argument on the given object, so renaming
        // serviceResponse would break this request's callback.
        StaticVariables.aq.ajax(StaticVariables.clickandopenURL, JSONObject.class, this, "serviceResponse");
        intent.setData(Uri.parse(StaticVariables.clickandopenURL));
        startActivity(intent);
    }
	/**
	 * Serves both the click popup and the leave popup. When clickandgo is set, the close opens
	 * clickandopenURL once and clears the flag, so the next close falls through to the quit
	 * prompt; otherwise the quit prompt opens, including when the click popup is closed.
	 */
	@Override
	public void popupClosed() {
		if (StaticVariables.clickandgo){
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			StaticVariables.aq.ajax(StaticVariables.clickandopenURL, JSONObject.class,this, "serviceResponse");
			intent.setData(Uri.parse(StaticVariables.clickandopenURL));
			StaticVariables.clickandgo = false;
			startActivity(intent);
		}else{
		openDialog();
		}
	}
	    /**
	     * Forces fullscreen and adds one text item only when otherAd is set; the return value,
	     * true only in that case, decides whether the menu is shown at all.
	     */
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	    	
	    	super.onCreateOptionsMenu(menu);
	    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    	
	    	
			boolean withmoreapps = false;
			    if (StaticVariables.otherAd) {
	    		MenuItem nMenuItem;
	    		withmoreapps=true;
	    		// The item gets no id, so onOptionsItemSelected handles every selection the same
	    		// way.
	    		nMenuItem = menu.add(getResources().getString(R.string.moreapps));
	    		nMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	    		if (StaticVariables.otherAdProvider.equals("custom"))
	    		{
	    			
	    		}
	    		
	    		
			
	    	}
	    	
	    	
	    	
			return withmoreapps;
	    }
	    /**
	     * Puts a ListView over appList.otherads into a plain Dialog; each row handles its own
	     * download click through OwnAdsListAdapter.
	     */
	    public void ShowOtherApps(){
	        ListView list = new ListView(this);
	    	OwnAdsListAdapter odapter = new OwnAdsListAdapter(this, StaticVariables.appList.otherads);

	    	list.setAdapter(odapter);
	    	Dialog d = new Dialog(this);
	    	d.setTitle(getApplication().getString(R.string.other_applications));
	    	d.setContentView(list);
	    	d.show();

	    		}
	    
	    /**
	     * Shows a one-app promo dialog with an image and a download button, sized from the screen
	     * width so the image keeps a 1.6 aspect ratio.
	     */
	    public void ShowMyApp(){
	    	
	    	
	    	DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Height of a 1.6:1 image spanning 90% of the width; on a 1080 px wide screen this is
		// 1080*0.9/1.6 = 607.5.
		float newheight = (float) (dm.widthPixels *0.9/1.6);
	    	
	    	Dialog d = new Dialog(this, R.style.FullHeightDialog);
	    	d.setContentView(R.layout.myappad);
	    	ImageView i= (ImageView)d.findViewById(R.id.myad_image);
	    	Button b = (Button)d.findViewById(R.id.myad_download);
	    	// Continuing the example, the window becomes 972 px wide and (int)607.5 + 50 = 657 px
	    	// tall; the extra 50 px leaves room for the button below the image.
	    	d.getWindow().setLayout((int)(dm.widthPixels*0.9), (int)newheight + 50);
	    	b.setOnClickListener(new View.OnClickListener() {

	    		@Override
	    		public void onClick(View v) {
	                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
	                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                // The tracking URL is built by getRequest with the promoted bundle appended as
	                // the g parameter; the download intent below starts without waiting for this
	                // request.
	                StaticVariables.aq.ajax(StaticVariables.getRequest("track", StaticVariables.mainact, "top")+"&g="+StaticVariables.myAppBundle, JSONObject.class, this, "response");
	                intent.setData(Uri.parse(StaticVariables.myAppDownloadURL));
	                getApplicationContext().startActivity(intent);
	    		}
	    	});
	    	
	    	// Picasso loads the image asynchronously, so the dialog is shown before the image
	    	// arrives and fills in when it does.
	    	Picasso.with(getApplicationContext())
	    	.load(StaticVariables.myAppBundleImg)
	    	.into(i);
	    	
	    	d.show();
	
	    
	    }
		    /**
		     * With otherAd set and a provider other than "custom", the matching network is used:
		     * AdMob only if its interstitial has loaded, otherwise nothing appears, and an unknown
		     * provider also shows nothing. With otherAd off or the "custom" provider, the own-apps
		     * list opens instead. The method returns true, consuming any item.
		     */
		    @Override
		    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		    	
		    		if (StaticVariables.otherAd && !StaticVariables.otherAdProvider.equals("custom")){
		    			if (StaticVariables.otherAdProvider.equals("admob")){
		    			if (StaticVariables.interstitial.isLoaded()) {
		    				
		    				
		    				StaticVariables.interstitial.show();
		    			}
		    			}
		    			if (StaticVariables.otherAdProvider.equals("chartboost")){
		    				Chartboost.showInterstitial("Default");
		    			}
		    			if (StaticVariables.otherAdProvider.equals("appnext")){
		    				otherAppnextApps.showBubble();
		    			}
		    			if (StaticVariables.otherAd && StaticVariables.otherAdProvider.equals("myapp")){
		    				ShowMyApp();
		    			}
		    			
		    			
		    		}else{
		    			
		    			ShowOtherApps();
		    			
		    		}
		    	return true;
		    }
	    /**
	     * Callback target for the AQuery tracking requests; the reply is ignored.
	     */
	    public void serviceResponse(String url, JSONObject json, AjaxStatus status) {
	        

	    }
	
	/**
	 * Clears closing and reuses the one NiftyDialogBuilder fetched in onCreate, so it must not run
	 * before onCreate has set dialogBuilder. Yes finishes the activity and No only dismisses the
	 * prompt.
	 */
	private void openDialog() {
		closing = false;
		 dialogBuilder
         .withTitle(getResources().getString(R.string.areyousure))                                   
         .withMessage(getResources().getString(R.string.quit))                     
         
         .withTitleColor("#FFFFFF")                              
         .withDuration(100)                                    
         .withDividerColor("#11000000")                        
         .withMessageColor("#FFFFFFFF")
         
         .withButton1Text(getResources().getString(R.string.txt_yes))                                 
         .withButton2Text(getResources().getString(R.string.txt_no))                                 
         .withDialogColor("#00b4ff")                               
         .setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			        finish();
			}
		})
         .setButton2Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			        dialogBuilder.dismiss();
			}
		})
         .show();

	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Published first so other classes can reach this activity through StaticVariables during
        // the rest of the setup.
        StaticVariables.mainact = this;
        
        StaticVariables.getInstalledAppList();
        Track();
        
		// AQuery's MarketService compares the installed version with the store listing.
		MarketService ms = new MarketService(this);
		// MINOR is the strictness passed to the version check.
		ms.level(MarketService.MINOR).checkVersion();    
        // Any of the three ad slots using Chartboost sets cbinit, but Chartboost below is started
        // whatever its value.
        if (StaticVariables.clickAd && StaticVariables.clickAdProvider.equals("chartboost")){
        	cbinit=true;
        }
        if (StaticVariables.startAd && StaticVariables.startAdProvider.equals("chartboost")){
        	cbinit=true;
        }
        if (StaticVariables.leaveAd && StaticVariables.leaveAdProvider.equals("chartboost")){
        	cbinit=true;
        	}
        Chartboost.startWithAppId(this, StaticVariables.chartboost_app_id, StaticVariables.chartboost_app_sig);
        // The delegate is set before Chartboost.onCreate so that its callbacks, including the
        // closing check, are in place for every interstitial shown later.
        Chartboost.setDelegate(delegate);
        Chartboost.onCreate(this);
	    
	    setContentView(R.layout.activity_main);
		odialog = new OwnAppsDialog(this);
	    otherAppnextApps= new Appnext(this);
	    otherAppnextApps.setAppID(StaticVariables.appnext_id);
	    	// ShowMyApp can run here before StaticVariables.aq is assigned below; its button uses
	    	// aq only when clicked.
	    	if (StaticVariables.myAppBanner){
	    		ShowMyApp();
	    		}
	    	
	    	// Kept in StaticVariables with both callbacks pointing at this activity, so
	    	// popupClicked and popupClosed run here for the click popup.
	    	if (StaticVariables.clickAd && StaticVariables.clickAdProvider.equals("appnext")){
	    		StaticVariables.clickAppnext = new Appnext(this);
	    		
	    		StaticVariables.clickAppnext.setAppID(StaticVariables.appnext_id);
	    		
	    		StaticVariables.clickAppnext.setPopupClosedCallback(this);
	    		StaticVariables.clickAppnext.setPopupClickedCallback(this);
	    	}
	    	if (!StaticVariables.bannerAd){
		    	// Hiding the container is the only change; the banner fragment's own code is not
		    	// touched.
		    	findViewById(R.id.adFragment).setVisibility(View.GONE);
		    	}
        Chartboost.onStart(this);
        
        act = this;
        // openDialog depends on this instance; the back key and the popup callbacks reach
        // openDialog only through it.
        dialogBuilder = NiftyDialogBuilder.getInstance(this);
        
        mActionBar = getSupportActionBar();
        mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
       
        mPager = (ViewPager) findViewById(R.id.pager);
        aq = new AQuery(getApplicationContext());
        // Shared so the popup callbacks, the promo dialog and OwnAdsListAdapter can send tracking
        // requests through the same AQuery.
        StaticVariables.aq = aq;
        // Shared in StaticVariables so the menu and the back key use the same interstitial; loadAd
        // starts an asynchronous load.
        StaticVariables.interstitial = new InterstitialAd(this);
        StaticVariables.interstitial.setAdUnitId(StaticVariables.admob_intersitial);
        StaticVariables.interstitial.loadAd(new AdRequest.Builder().build());
        FragmentManager fm = getSupportFragmentManager();
        // Caching the "Default" location here lets hasInterstitial return true later when the back
        // key is pressed.
        Chartboost.cacheInterstitial("Default");
        
	        // appnextleave is only created when the leave provider is Appnext, and onKeyDown only
	        // touches it in that same case.
	        if (StaticVariables.leaveAd && StaticVariables.leaveAdProvider.equals("appnext")){
	        	appnextleave = new Appnext(this);
	            appnextleave.setAppID(StaticVariables.appnext_id);
	            appnextleave.setPopupClosedCallback(this);
	        	}
	        if (StaticVariables.clickAd){
	        	if (StaticVariables.clickAdProvider.equals("admob")){
	        	}
	        	if (StaticVariables.clickAdProvider.equals("appnext")){
	        	}
	        	
	        	}
	        if (StaticVariables.startAd){
	        	if (StaticVariables.startAdProvider.equals("admob")){
	        		StaticVariables.interstitial.show();
	        	}
	        	if (StaticVariables.startAdProvider.equals("appnext")){
        			StaticVariables.appnext = new Appnext(this);
        			/* Set your app ID (From Appnext). */
        			StaticVariables.appnext.setAppID(StaticVariables.appnext_id);
        			/* Display the bubble. */
        			StaticVariables.appnext.showBubble();
	        	}
	        	if (StaticVariables.startAdProvider.equals("chartboost") && cbinit){
					Chartboost.showInterstitial("Default");
					// Caches the location again right after showing, so another interstitial can
					// be ready for the menu or the back key.
					Chartboost.cacheInterstitial("Default");

	        	}
	        
	        }
        
        // Paging selects the tab with the same index and selecting a tab sets the page, so tab
        // index i must correspond to pager page i.
        ViewPager.SimpleOnPageChangeListener ViewPagerListener = new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                super.onPageSelected(position);
                mActionBar.setSelectedNavigationItem(position);
            }
        };
        mPager.setOnPageChangeListener(ViewPagerListener);

        ViewPagerAdapter viewpageradapter = new ViewPagerAdapter(fm);

        mPager.setAdapter(viewpageradapter);

        
        

        ActionBar.TabListener tabListener = new ActionBar.TabListener()
        {

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
            {

            }

            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
            {
            	
            	// Subtitles are picked by the tab's title, as a disabled tab shifts the positions.
            	if (MainActivity.this.getString(R.string.topthreeapps).equals(tab.getText())){
            		getSupportActionBar().setSubtitle(MainActivity.this.getResources().getString(R.string.top_apps_listing));
                	
            	}
            	if (MainActivity.this.getString(R.string.freeapps).equals(tab.getText())){
            		getSupportActionBar().setSubtitle(MainActivity.this.getResources().getString(R.string.free_apps_listing));
                	
            	}
            	if (MainActivity.this.getString(R.string.nonfreeapps).equals(tab.getText())){
            		getSupportActionBar().setSubtitle(MainActivity.this.getResources().getString(R.string.paid_apps_listing));
                	
            	}
                // Jumps the pager to the page at the tab's index, which closes the loop with the
                // page listener above.
                mPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
            {

            }

        };
		
        // Tabs are added in the fixed order top, free, paid, each only when its flag is set; the
        // tab field ends up holding the last one added.
        if (StaticVariables.tab_top){
        tab = mActionBar
                // Set Tab Title
                .newTab().setText(R.string.topthreeapps)
                // Set Tab Listener
                .setTabListener(tabListener);
        mActionBar.addTab(tab);
        }
        
        if (StaticVariables.tab_free){
        tab = mActionBar
                // Set Tab Title
                .newTab().setText(R.string.freeapps)
                // Set Tab Listener
                .setTabListener(tabListener);
        mActionBar.addTab(tab);
        }
        if (StaticVariables.tab_paid){
        tab = mActionBar
                // Set Tab Title
                .newTab().setText(R.string.nonfreeapps)
                // Set Tab Listener
                .setTabListener(tabListener);
        mActionBar.addTab(tab);
        }
        
        
        
    }
 
	    /**
	     * For the back key the method returns without calling super, so the default back handling
	     * does not run here; the activity ends only through the quit prompt's Yes button.
	     */
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
		    		if (StaticVariables.leaveAd){
		    			if (StaticVariables.leaveAdProvider.equals("admob")){
		    			// A loaded interstitial gets a listener that opens the quit prompt from
		    			// onAdClosed; if it is not loaded, the prompt opens at once.
		    			if (StaticVariables.interstitial.isLoaded()) {
		    				
		    				
		    				StaticVariables.interstitial.setAdListener(new AdListener() {
		    					
		    					@Override
		    					public void onAdClosed() {
		    						
		    						openDialog();
		    					}
		    				});
		    			
		    			} else {
		    				openDialog();
		    			}
		    				StaticVariables.interstitial.show();
		    			}
		    			if (StaticVariables.leaveAdProvider.equals("appnext")){
		    				// When the bubble is ready its close returns through popupClosed,
		    				// which opens the quit prompt unless clickandgo is set.
		    				if(appnextleave.isReady()) {
		    		            appnextleave.showBubble();
		    		            
		    		        } else {
		    		            openDialog();
		    		        }
		    			}
		    			if (StaticVariables.leaveAdProvider.equals("chartboost")){
		    				if(Chartboost.hasInterstitial("Default")){
		    		        // Set before showing so didCloseInterstitial opens the quit prompt
		    		        // after this interstitial closes.
		    		        closing = true;
		    				Chartboost.showInterstitial("Default");
		    		        } else {
		    		            openDialog();
		    		        }
		    			}
		    			
		    		}else{
		    			// Without a leave ad the prompt opens directly; a leaveAdProvider matching
		    			// none of the three names shows nothing at all.
		    			openDialog();
		    			
		    		}
		    		
		    
	            return false;
	        }

	        return super.onKeyDown(keyCode, event);
	    }
	    
	    @Override
	    protected void onStart() {
	        super.onStart();
	        Chartboost.onStart(this);
	    }

	    @Override
	    protected void onStop() {
	        super.onStop();
	        Chartboost.onStop(this);
	    }
	    
	    @Override
	    protected void onPause() {
	        super.onPause();
	        Chartboost.onPause(this);
	    }
	    @Override
	    protected void onResume() {
	        super.onResume();
	        Chartboost.onResume(this);
	        // The installed-app list is refreshed each time the activity returns to the
	        // foreground, not only in onCreate.
	        StaticVariables.getInstalledAppList();
	    }
	    
	    @Override
	    public void onBackPressed() {
	        super.onBackPressed();
	    }
	    
	    @Override
	    protected void onDestroy() {
	    	super.onDestroy();
	        Chartboost.onDestroy(this);
	    }
	    
		/**
		 * Allows every request and display; didCloseInterstitial is the only callback that acts,
		 * opening the quit prompt while closing is true.
		 */
		private ChartboostDelegate delegate = new ChartboostDelegate() {
			
			
			@Override
			public boolean shouldRequestInterstitial(String location) {
				return true;
			}
			
			@Override
			public boolean shouldDisplayInterstitial(String location) {
				return true;
			}
			
			@Override
			public void didCacheInterstitial(String location) {
			}
			
			@Override
			public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			}
			
			@Override
			public void didDismissInterstitial(String location) {
			}
			
			@Override
			public void didCloseInterstitial(String location) {
				if (closing){
				openDialog();
				}
			}
			
			@Override
			public void didClickInterstitial(String location) {
			}
			
			@Override
			public void didDisplayInterstitial(String location) {
			}
			
			@Override
			public boolean shouldRequestMoreApps(String location) {
				return true;
			}
			
			@Override
			public boolean shouldDisplayMoreApps(String location) {
				return true;
			}
			
			@Override
			public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
			}
			
			@Override
			public void didCacheMoreApps(String location) {
			}
			
			@Override
			public void didDismissMoreApps(String location) {
			}
			
			@Override
			public void didCloseMoreApps(String location) {
			}
			
			@Override
			public void didClickMoreApps(String location) {
			}
			
			@Override
			public void didDisplayMoreApps(String location) {
			}
			
			@Override
			public void didFailToRecordClick(String uri, CBError.CBClickError error) {
			}
			
			@Override
			public boolean shouldDisplayRewardedVideo(String location) {
				return true;
			}
			
			@Override
			public void didCacheRewardedVideo(String location) {
			}
			
			@Override
			public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
			}
			
			@Override
			public void didDismissRewardedVideo(String location) {
			}
			
			@Override
			public void didCloseRewardedVideo(String location) {
			}
			
			@Override
			public void didClickRewardedVideo(String location) {
			}
			
			@Override
			public void didCompleteRewardedVideo(String location, int reward) {
			}
			
			@Override
			public void didDisplayRewardedVideo(String location) {
			}
			
			@Override
			public void willDisplayVideo(String location) {
			}
		};
		
		/**
		 * Loads an AdMob banner into the adView of its own layout once the activity is created,
		 * and forwards pause, resume and destroy to it. The null checks cover lifecycle calls that
		 * arrive before onActivityCreated has found the view.
		 */
		public static class AdFragment extends Fragment {

			private AdView mAdView;

			public AdFragment() {
			}

			@Override
			public void onActivityCreated(Bundle bundle) {
				super.onActivityCreated(bundle);

				// The view inflated in onCreateView is already available here, so the lookup runs
				// against it.
				mAdView = (AdView) getView().findViewById(R.id.adView);
				


				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.build();

				mAdView.loadAd(adRequest);

			}

			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
				return inflater.inflate(R.layout.fragment_ad, container, false);
			}

			@Override
			public void onPause() {
				if (mAdView != null) {
					mAdView.pause();
				}
				super.onPause();
			}

			@Override
			public void onResume() {
				super.onResume();
				if (mAdView != null) {
					mAdView.resume();
				}
			}

			@Override
			public void onDestroy() {
				if (mAdView != null) {
					mAdView.destroy();
				}
				super.onDestroy();
			}
		}
		/**
	     * Gets the {@link Tracker} for the given id, creating it on first use.
	     * @return tracker
	     */
	    synchronized Tracker getTracker(TrackerName trackerId) {
	        // The method is synchronized, so two threads cannot both miss the cache and create two
	        // trackers for the same id.
	        if (!mTrackers.containsKey(trackerId)) {

	            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	            Tracker tracker = null;
	            if (trackerId == TrackerName.APP_TRACKER){
	                tracker = analytics.newTracker(StaticVariables.trackerID);
	            } 
	            else if (trackerId == TrackerName.GLOBAL_TRACKER) {
	                tracker = analytics.newTracker(R.xml.global_tracker); 
	            }else
	            {
	                tracker = analytics.newTracker(R.xml.global_tracker); 
	            }
	            mTrackers.put(trackerId, tracker);

	        }
	        return mTrackers.get(trackerId);
	    }
	    
	    /**
	     * Sends one app-view hit for the screen name "MAIN" on the app tracker and turns on its
	     * automatic activity tracking and exception reporting; onCreate calls it once at startup.
	     */
	    private void Track(){
	    	
	    	Tracker t = getTracker(TrackerName.APP_TRACKER);
	        t.setScreenName("MAIN");
	        t.enableAutoActivityTracking(true);
	        t.enableExceptionReporting(true);
	        t.send(new HitBuilders.AppViewBuilder().build());
	        
	    	
	    	
	    }
	    
	    
}
