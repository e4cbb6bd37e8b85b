/*
 * Handles the rate button of the rating dialog by opening the app's store page through a market
 * link built from the package name.
 */
package com.draritro.bhanuquoteoftheday.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.draritro.bhanuquoteoftheday.R;

class RateClickListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final SharedPreferences preferences;

    RateClickListener(Context context,SharedPreferences prefs) {
        this.context = context;
        preferences = prefs;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The flag is saved before launching, so the dialog stays hidden from then on even when no
        // app can open the link and only the toast appears.
        preferences.edit().putBoolean("isRateclicked", true).commit();
        try {
            context.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
        }
    }
}
