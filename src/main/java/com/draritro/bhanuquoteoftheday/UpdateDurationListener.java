/*
 * Stores the spinner's selected position, not its label, as "UpdateDuration" and calls saveQuote,
 * so the setting depends on the order of the entries. Spinners also report their initial
 * selection, so this can run without a user choice.
 */
package com.draritro.bhanuquoteoftheday;

import android.view.View;
import android.widget.AdapterView;

class UpdateDurationListener implements AdapterView.OnItemSelectedListener{

	final WidgetSettingsFragment fragment;

    UpdateDurationListener(final WidgetSettingsFragment fragmentInstance) {
		fragment = fragmentInstance;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		fragment.prefs.edit().putInt("UpdateDuration", position).commit();
		fragment.saveQuote();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
}
