/*
 * Handles a swatch pick from the settings color picker. It stores the color and lets
 * SettingsFragment.applyStatusBarColor derive the matching dark color, then recolors the action
 * bar. On Lollipop and later it also repaints the status and navigation bars.
 */
package com.draritro.bhanuquoteoftheday;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.fourmob.colorpicker.ColorPickerSwatch;

class SettingsColorListener implements ColorPickerSwatch.OnColorSelectedListener {

	final SettingsFragment fragment;

	SettingsColorListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressLint("NewApi")
	@Override
	public void onColorSelected(int color) {
		SettingsFragment.prefs.edit().putInt("themecolor", color).commit();
		// Must run after the commit above, because it looks up the newly stored "themecolor" to
		// choose its dark counterpart.
		fragment.applyStatusBarColor();
		this.fragment.themeHelper.applyActionBarColor();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Reads the value applyStatusBarColor just wrote, falling back to the default action
			// bar color only if "themecolorStatusbar" was never stored.
			int statusBarColor = myApplication.sharedPrefs.getInt(
					"themecolorStatusbar", this.fragment.getResources().getColor(R.color.default_actionbar_color));
			Window window = this.fragment.getActivity().getWindow();
			// setStatusBarColor and setNavigationBarColor only take effect while the window has
			// this flag.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(statusBarColor);
			window.setNavigationBarColor(statusBarColor);

		}
	}

}
