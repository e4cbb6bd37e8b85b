/*
 * Applies the name typed into the rename dialog to the widget name label and stores it under
 * "WidgetName". Unlike the other settings listeners, it does not call saveQuote.
 */
package com.draritro.bhanuquoteoftheday;

import android.content.DialogInterface;
import android.widget.EditText;

class WidgetNameDialogListener implements DialogInterface.OnClickListener{

	final WidgetSettingsFragment fragment;
	private final EditText input;

    WidgetNameDialogListener(final WidgetSettingsFragment fragmentInstance, final EditText editText) {
		fragment = fragmentInstance;
		input = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        String widgetName = input.getText().toString();
        
        // A blank or whitespace-only entry keeps the name already shown, so the label and
        // preference are rewritten with their current value.
        if(widgetName.trim().length() == 0){
        	widgetName = fragment.widgetNameText.getText().toString();
        }
        fragment.widgetNameText.setText(widgetName);
        fragment.prefs.edit().putString("WidgetName", widgetName).commit();
	}
	
}
