/*
 * Counts launches in the default shared preferences and shows a rate dialog once enough have
 * passed. Each call to showRatePromptIfDue counts as one launch; it updates the counter and
 * first-launch time, may call showRateDialog, then commits. The dialog's buttons later set
 * isRateclicked or reset the count.
 */
package com.draritro.bhanuquoteoftheday.rating;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draritro.bhanuquoteoftheday.R;

public class RatePrompt {
    public static void showRatePromptIfDue(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // When dontshowagain is true nothing is counted or shown.
        if(!prefs.getBoolean("dontshowagain", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            // Increment launch counter
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);
            // Get date of first launch
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }

            // From the seventh counted call on (7, 8, 9, ...) each call reaches the time check
            // and, past it, showRateDialog, until the count is reset.
            if (launch_count >= 7) {
                if (System.currentTimeMillis() >= date_firstLaunch + 0L) {
                    showRateDialog(context, editor);
                }
            }
            // show does not wait for a button, so this commit lands first and a later remind click
            // can still reset the count to 0.
            editor.commit();
        }

    }

    public static void showRateDialog(Context context, final SharedPreferences.Editor editor) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Once the rate button was pressed the dialog never appears again, though counting goes
        // on.
        if(!prefs.getBoolean("isRateclicked", false)){
            final String appName = context.getString(R.string.app_name);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(appName);
            builder.setIcon(R.drawable.ic_launcher);
            builder.setMessage(context.getString(R.string.txt_ReviewDesc));
            builder.setPositiveButton(context.getString(R.string.txt_Review), new RateClickListener(context, prefs));
            builder.setNegativeButton(context.getString(R.string.txt_RemindMe), new RemindClickListener(prefs));
            builder.create().show();
        }
    }
}
