package com.draritro.bhanuquoteoftheday;

import android.view.View;
import android.widget.AdapterView;

class UpdateDurationListener implements AdapterView.OnItemSelectedListener{

	final WidgetSettingsFragment fragment;

    UpdateDurationListener(final WidgetSettingsFragment fragmentInstance) {
		fragment = fragmentInstance;
	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Saves the spinner position, not a duration. Reordering the spinner entries therefore
		// changes what saved settings mean.
		fragment.prefs.edit().putInt("UpdateDuration", arg2).commit();
		fragment.saveQuote();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
}
