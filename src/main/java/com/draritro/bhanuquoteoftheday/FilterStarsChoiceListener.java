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
		String filterStars = "";
		for(int i=0; i< starLabels.length; i++){
			if (fragment.filterSelected[i]){
				filterStars = filterStars + starLabels[i] + "~";
			}
		}
		if(filterStars.endsWith("~")){
			filterStars = filterStars.substring(0, filterStars.length() - 1);
		}
		
		// An empty summary shows the prompt text instead.
		if(filterStars.length()>0){
			filterStars = filterStars.replace("~", ", ");
			fragment.filterStarsText.setText(filterStars);		
		}
		else
		{
			fragment.filterStarsText.setText(fragment.getString(R.string.txt_FilterStars));
		}

	}
}
