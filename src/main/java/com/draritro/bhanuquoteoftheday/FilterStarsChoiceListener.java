package com.draritro.bhanuquoteoftheday;

import android.content.DialogInterface;

/**
 * Rebuilds the star-filter summary every time a box is toggled.
 */
class FilterStarsChoiceListener implements DialogInterface.OnMultiChoiceClickListener{

	final WidgetSettingsFragment fragment;
	private final String[] starLabels;

    FilterStarsChoiceListener(final WidgetSettingsFragment fragmentInstance, final String[] ratingLabels) {
		fragment = fragmentInstance;
		starLabels = ratingLabels;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		/*
		 * which is the index of the selected item. Store the 
		 * it in an array.
		 */
		fragment.filterSelected[which] = isChecked;

		// Checked labels are joined with "~" and then shown separated by ", ". For example, X and
		// Z checked give "X, Z".
		String filterCat = "";
		for(int i=0; i< starLabels.length; i++){
			if (fragment.filterSelected[i]){
				filterCat = filterCat + starLabels[i] + "~";
			}
		}
		if(filterCat.endsWith("~")){
			filterCat = filterCat.substring(0, filterCat.length() - 1);
		}
		
		// An empty summary shows the prompt text instead.
		if(filterCat.length()>0){
			filterCat = filterCat.replace("~", ", ");
			fragment.filterStarsText.setText(filterCat);		
		}
		else
		{
			fragment.filterStarsText.setText(fragment.getString(R.string.txt_FilterStars));
		}

	}
}
