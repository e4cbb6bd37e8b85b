/*
 * Records in shared preferences whether the Parse installation save succeeded; a false flag makes
 * registerInstallation try again on a later call.
 */
package com.draritro.bhanuquoteoftheday;

import com.parse.ParseException;
import com.parse.SaveCallback;

class InstallationSaveCallback implements SaveCallback {

	@Override
	public void done(ParseException e) {
		if(e==null)
	  	{
			myApplication.sharedPrefs.edit().putBoolean("installationsaved", true).commit();
	   	}
	  	else
	  	{
	  		myApplication.sharedPrefs.edit().putBoolean("installationsaved", false).commit();
	  	}
		
	}

}
