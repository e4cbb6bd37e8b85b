/*
 * Parse-based update and registration helpers. registerInstallation saves the current installation
 * until a save has succeeded. checkForUpdate fetches the versions row with the highest
 * versioncode, and its callback may call showUpdateDialog. The dialog's Update button then calls
 * openPlayStore. Every dialog and intent here uses myApplication.activityInstance, so that
 * activity must be set first.
 */
package com.draritro.bhanuquoteoftheday;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.widget.Toast;

import com.parse.ParseInstallation;
import com.parse.ParseQuery;

public class UpdateHelper {
	public static void registerInstallation()
	{
		boolean saved=myApplication.sharedPrefs.getBoolean("installationsaved", false);
		// InstallationSaveCallback sets this flag, so a failed save is retried on the next call.
		if(saved==false)
		{
			ParseInstallation installation= ParseInstallation.getCurrentInstallation();
			installation.saveInBackground(new InstallationSaveCallback());
		}
	
	}
	public static void showUpdateDialog(String versionname,String description)
	{
		
		AlertDialog.Builder updateDialog=new AlertDialog.Builder(myApplication.activityInstance);
		updateDialog.setTitle(myApplication.activityInstance.getString(R.string.txt_UpdateTitle));
		
		// The description fetched from Parse is rendered as HTML.
		updateDialog.setMessage(Html.fromHtml(description));
		updateDialog.setPositiveButton(myApplication.activityInstance.getString(R.string.txt_Update),new UpdateNowListener());
		updateDialog.setNegativeButton(myApplication.activityInstance.getString(R.string.txt_NotNow),new NotNowListener());
		updateDialog.show();
	}
	public static void checkForUpdate()
	{
		final ParseQuery query= ParseQuery.getQuery("versions");
	    // Descending order with a limit of 1 returns only the newest version row.
	    query.orderByDescending("versioncode");
	    query.setLimit(1);
	    query.getFirstInBackground(new VersionCheckCallback());
	}
	static void openPlayStore()
	{
		

		   // The market: URI opens the store page for this package. If no app can handle it,
		   // startActivity throws ActivityNotFoundException and a toast is shown instead.
		   Uri uri = Uri.parse("market://details?id=" +  myApplication.activityInstance.getPackageName());
		   Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		   try {
			   myApplication.activityInstance.startActivity(myAppLinkToMarket);
		   } catch (ActivityNotFoundException e) {
			   Toast.makeText(myApplication.activityInstance, myApplication.activityInstance.getString(R.string.txt_PlaystoreNull), Toast.LENGTH_LONG).show();
		   }
	}

	
}
