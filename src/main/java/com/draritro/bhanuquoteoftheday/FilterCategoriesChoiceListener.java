/*
 * Keeps the fragment's filterSelected flags in step with the category multi-choice dialog and
 * rebuilds the comma-separated summary in filterCategoryText after every tick.
 */
package com.draritro.bhanuquoteoftheday;

import android.content.DialogInterface;

class FilterCategoriesChoiceListener implements DialogInterface.OnMultiChoiceClickListener{

	final WidgetSettingsFragment fragment;

    FilterCategoriesChoiceListener(final WidgetSettingsFragment fragmentInstance) {
		fragment = fragmentInstance;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		/*
		 * which is the index of the selected item. Store the 
		 * it in an array.
		 */
		fragment.filterSelected[which] = isChecked;		

		String filterCat = "";
		for(int i=0; i< fragment.categories.length; i++){
			if (fragment.filterSelected[i]){
				filterCat = filterCat + fragment.categories[i] + "~";
			}
		}
		if(filterCat.endsWith("~")){
			filterCat = filterCat.substring(0, filterCat.length() - 1);
		}
		
		// Ticked names are first joined with "~" and the trailing one is dropped. For example,
		// Life and Love give "Life~Love", shown as "Life, Love". A result of two characters or
		// fewer shows the prompt text instead.
		if(filterCat.length()>2){
			filterCat = filterCat.replace("~", ", ");
			fragment.filterCategoryText.setText(filterCat);		
		}
		else
		{
			fragment.filterCategoryText.setText(fragment.getString(R.string.txt_FilterCategoryDesc));
		}
	}
}
