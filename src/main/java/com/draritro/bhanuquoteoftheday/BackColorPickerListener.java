/*
 * Applies a colour chosen in the colour picker as the preview's background, stores it under
 * "BackColor" in the settings fragment's preferences and calls saveQuote; cancelling changes
 * nothing.
 */
package com.draritro.bhanuquoteoftheday;

import yuku.ambilwarna.AmbilWarnaDialog;

class BackColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener{

	final WidgetSettingsFragment fragment;

    BackColorPickerListener(final WidgetSettingsFragment fragmentInstance) {
		fragment = fragmentInstance;
	}

	@Override
	public void onOk(AmbilWarnaDialog dialog, int color) {
		fragment.previewLayout.setBackgroundColor(color);
		fragment.prefs.edit().putInt("BackColor", color).commit();
		fragment.saveQuote();
	}

	@Override
	public void onCancel(AmbilWarnaDialog dialog) {
	}
}
