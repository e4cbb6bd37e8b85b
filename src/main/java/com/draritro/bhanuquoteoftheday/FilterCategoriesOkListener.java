/*
 * On the dialog's OK, stores the exact text of the category summary, either the joined names or
 * the prompt, as "FilterCategories", then calls saveQuote.
 */
package com.draritro.bhanuquoteoftheday;

import android.content.DialogInterface;

class FilterCategoriesOkListener implements DialogInterface.OnClickListener{

	final WidgetSettingsFragment fragment;

    FilterCategoriesOkListener(final WidgetSettingsFragment fragmentInstance) {
		fragment = fragmentInstance;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        fragment.prefs.edit().putString("FilterCategories", fragment.filterCategoryText.getText().toString()).commit();
		fragment.saveQuote();
	}
	
}
