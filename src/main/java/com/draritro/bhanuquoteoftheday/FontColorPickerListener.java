package com.draritro.bhanuquoteoftheday;

import yuku.ambilwarna.a;
import yuku.ambilwarna.i;

/**
 * Applies the picked text colour to the preview, saves it as "FontColor" and refreshes the widget.
 */
class FontColorPickerListener implements i{

	final WidgetSettingsFragment fragment;

    FontColorPickerListener(final WidgetSettingsFragment fragmentInstance) {
		fragment = fragmentInstance;
	}

	@Override
	public void a(a dialog, int color) {
		fragment.previewQuote.setTextColor(color);
		fragment.widgetPrefs.edit().putInt("FontColor", color).commit();
		fragment.refreshWidget();
	}

	@Override
	public void a(a dialog) {
	}
}
