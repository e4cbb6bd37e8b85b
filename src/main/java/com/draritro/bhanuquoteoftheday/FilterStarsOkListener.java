/*
 * On OK, stores the text shown in the stars summary, either comma-separated labels or the prompt,
 * under "FilterStars" in the fragment's preferences, then calls saveQuote.
 */
package com.draritro.bhanuquoteoftheday;

import android.content.DialogInterface;

class FilterStarsOkListener implements DialogInterface.OnClickListener{
	final WidgetSettingsFragment fragment;

    FilterStarsOkListener(final WidgetSettingsFragment fragmentInstance) {
		fragment = fragmentInstance;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.prefs.edit().putString("FilterStars", fragment.filterStarsText.getText().toString()).commit();
		fragment.saveQuote();
	}
	
}
