/*
 * Dialog button handler that opens the store page for the app at a stored index into
 * QuoteUiHelper.packageNames. If no installed app can handle the market URI, it shows a long toast
 * instead.
 */
package com.draritro.bhanuquoteoftheday;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class InstallAppClickListener implements DialogInterface.OnClickListener {
	/**
	 * Index into QuoteUiHelper.packageNames; it must be below that array's length or onClick
	 * throws.
	 */
	private final int packageIndex;
	private final Activity activity;

	InstallAppClickListener(int packageIndex, Activity activity) {
		this.packageIndex = packageIndex;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Open market app
		Uri uri = Uri.parse("market://details?id="
				+ QuoteUiHelper.packageNames[packageIndex]);
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(
					activity,
					activity.getString(R.string.txt_MarketNA),
					Toast.LENGTH_LONG).show();
		}
	}
}
