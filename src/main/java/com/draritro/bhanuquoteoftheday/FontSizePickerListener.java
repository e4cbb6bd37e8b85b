/*
 * Confirms the number picker dialog that both font size settings share. It writes the picked value
 * to the preferences, the matching label and the preview text, then saves and dismisses the
 * dialog.
 */
package com.draritro.bhanuquoteoftheday;

import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

class FontSizePickerListener implements DialogInterface.OnClickListener{

	private final View view;
	private final NumberPicker picker;

	final WidgetSettingsFragment fragment;

    FontSizePickerListener(final WidgetSettingsFragment fragmentInstance, final View view, final NumberPicker picker) {
		fragment = fragmentInstance;
		this.view = view;
		this.picker = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The view that opened the dialog picks the target. viewFontsize sets the quote size under
		// "FontSize"; any other view sets the author size under "FontSizeAuthor". setTextSize
		// takes the number as scaled pixels.
		if(view.getId() == R.id.viewFontsize){
			fragment.prefs.edit().putInt("FontSize", picker.getValue()).commit();
			fragment.fontSizeText.setText(String.valueOf(picker.getValue()));
			fragment.previewQuote.setTextSize(picker.getValue());
		}
		else{
			fragment.prefs.edit().putInt("FontSizeAuthor", picker.getValue()).commit();
			fragment.fontSizeAuthorText.setText(String.valueOf(picker.getValue()));
			fragment.previewAuthor.setTextSize(picker.getValue());
		}
		fragment.saveQuote();
		dialog.dismiss();
	}
	
}
