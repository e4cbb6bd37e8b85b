/*
 * Handles a choice in the font list dialog. Indexes above 10 require the "isappunlocked" flag, and
 * otherwise show the unlock dialog. An allowed choice loads that font, applies it to the preview
 * and the selected-font label, stores its index as "CustomFont" and calls saveQuote.
 */
package com.draritro.bhanuquoteoftheday;

import android.content.DialogInterface;
import android.graphics.Typeface;

class CustomFontDialogListener implements DialogInterface.OnClickListener{

	final WidgetSettingsFragment fragment;

    CustomFontDialogListener(final WidgetSettingsFragment fragmentInstance) {
		fragment = fragmentInstance;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//The first 11 fonts are free.
		
		//If user picked one of the "locked" fonts, check if app is unlocked. Else ignore.
		if((which>10) && (!myApplication.sharedPrefs.getBoolean("isappunlocked", false))){
			fragment.showUnlockDialog();
		}
	    else{
	    	final String customFontPath = "fonts/" + WidgetSettingsFragment.fontNames[which] + ".ttf";
	    	// Index 0 uses the system default typeface and needs no asset. Any other index loads
	    	// assets/fonts/<name>.ttf, e.g. index 3 loads "fonts/" + fontNames[3] + ".ttf".
	    	if(which == 0){
	    		fragment.typeface = Typeface.DEFAULT;
	    	}
	    	else{
	    		fragment.typeface = Typeface.createFromAsset(fragment.getActivity().getAssets(), customFontPath);
	    	}
	    	fragment.previewQuote.setTypeface(fragment.typeface);
			
	        fragment.selectedFontText.setTypeface(fragment.typeface);
			fragment.selectedFontText.setText(WidgetSettingsFragment.fontNames[which]);
	    	// The stored value is the index, not the name, so it depends on the order of
	    	// fontNames.
	    	fragment.prefs.edit().putInt("CustomFont", which).commit();
			fragment.saveQuote();
	    }
	}
	
}
