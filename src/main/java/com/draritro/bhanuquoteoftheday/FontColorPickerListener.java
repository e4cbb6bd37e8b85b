/*
 * Applies a colour chosen in the colour picker as the preview quote's text colour, stores it under
 * "FontColor" in the fragment's preferences and calls saveQuote; cancelling does nothing.
 */
package com.draritro.bhanuquoteoftheday;

import yuku.ambilwarna.AmbilWarnaDialog;

class FontColorPickerListener implements AmbilWarnaDialog.OnAmbilWarnaListener{

	final WidgetSettingsFragment fragment;

    FontColorPickerListener(final WidgetSettingsFragment fragmentInstance) {
		fragment = fragmentInstance;
	}

	@Override
	public void onOk(AmbilWarnaDialog dialog, int color) {
		fragment.previewQuote.setTextColor(color);
		fragment.prefs.edit().putInt("FontColor", color).commit();
		fragment.saveQuote();
	}

	@Override
	public void onCancel(AmbilWarnaDialog dialog) {
	}
}
