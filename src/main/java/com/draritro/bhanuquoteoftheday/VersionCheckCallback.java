/*
 * Compares the newest version row from Parse with the installed versionCode, and shows the update
 * dialog only when the online code is higher.
 */
package com.draritro.bhanuquoteoftheday;

import android.content.pm.PackageManager;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class VersionCheckCallback implements GetCallback<ParseObject>
{
	@Override
	public void done(ParseObject result,ParseException e) {
	    // A null result ends the check without any message.
	    if(result!=null)
	    {
	    	int onlineVersionCode=result.getInt("versioncode");
	    	String onlineVersionName=result.getString("versionname");
	    	String description=result.getString("description");
	    	String packageName=myApplication.appContext.getPackageName();
	    	try {
				int deviceVersionCode=myApplication.appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
				// Equal codes, such as 12 online and 12 installed, show nothing; only a strictly
				// higher online code opens the dialog.
				if(onlineVersionCode>deviceVersionCode)
					UpdateHelper.showUpdateDialog(onlineVersionName, description);
					
				
			} catch (PackageManager.NameNotFoundException e1) {
				
			}	
	    }
	
	}

}
