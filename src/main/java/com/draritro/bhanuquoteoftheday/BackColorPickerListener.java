package com.draritro.bhanuquoteoftheday;

import yuku.ambilwarna.a;
import yuku.ambilwarna.i;

/**
 * Applies the picked background colour to the preview, saves it as "BackColor" and refreshes the
 * widget.
 */
class BackColorPickerListener implements i{

	final WidgetSettingsFragment fragment;

    BackColorPickerListener(final WidgetSettingsFragment fragmentInstance) {
		fragment = fragmentInstance;
	}

	@Override
	public void a(a dialog, int color) {
		fragment.previewLayout.setBackgroundColor(color);
		fragment.widgetPrefs.edit().putInt("BackColor", color).commit();
		fragment.refreshWidget();
	}

	@Override
	public void a(a dialog) {
	}
}
