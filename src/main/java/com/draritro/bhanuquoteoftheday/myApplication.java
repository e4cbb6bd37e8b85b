/*
 * Application subclass that, once at process start, stores the application context and default
 * shared preferences in static fields for app-wide access. It then initialises the Facebook and
 * Parse SDKs.
 */
package com.draritro.bhanuquoteoftheday;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.facebook.FacebookSdk;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.parse.Parse;

public class myApplication extends Application {

	private static myApplication instance;
    public static Context appContext;
    public static SharedPreferences sharedPrefs;
    /**
     * activityInstance and slidingMenu are static slots that this class does not assign, so they
     * stay null until other code sets them.
     */
    public static slidingMenuActivity activityInstance;
    public static SlidingMenu slidingMenu;
    
    @Override
	public void onCreate() {
		super.onCreate();
		
		//Setup context and singleton instance
		instance = this;
		appContext = this.getApplicationContext();
		
		FacebookSdk.sdkInitialize(getApplicationContext());

		//Populate our shared prefs in memory copy so we can access from any activity
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);

	    Parse.addParseNetworkInterceptor(new parseserver.ParseServerStandIn());
	    // Parse.initialize runs after the network interceptor is added, so the interceptor is in
	    // place for Parse's requests.
	    Parse.initialize(appContext, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
    }
}
