/*
 * Resets the launch count to 0 when the user asks to be reminded, so the prompt returns after
 * seven more counted launches.
 */
package com.draritro.bhanuquoteoftheday.rating;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class RemindClickListener implements DialogInterface.OnClickListener {
    private final SharedPreferences preferences;

    RemindClickListener(SharedPreferences prefs) {
        preferences = prefs;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        preferences.edit().putLong("launch_count", 0).commit();
    }
}
