/*
 * Serves as an entry screen that stores the "isJuliusRewarded" preference when launched with a
 * data URI. It then opens slidingMenuActivity and finishes, so it leaves no back-stack entry.
 */
package com.draritro.bhanuquoteoftheday;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LauncherActivity extends Activity {
	
	Intent menuIntent;
	
	private void checkJuliusReward(){
		if (getIntent() == null)
			return;
		
		if (getIntent().getData() != null)
		{
			// commit writes synchronously, so the flag is stored before the menu starts.
			myApplication.sharedPrefs.edit().putBoolean("isJuliusRewarded", true).commit();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		
		checkJuliusReward();

		menuIntent = new Intent(this, slidingMenuActivity.class);

		startActivity(menuIntent);

		finish();
	}

}
