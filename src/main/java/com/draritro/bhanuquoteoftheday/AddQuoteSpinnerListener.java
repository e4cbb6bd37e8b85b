/*
 * Listener for the category spinner on the quote editing screen; it keeps a reference to that
 * fragment, and both of its selection callbacks are empty.
 */
package com.draritro.bhanuquoteoftheday;

import android.view.View;
import android.widget.AdapterView;

class AddQuoteSpinnerListener implements AdapterView.OnItemSelectedListener{

	final AddUpdateQuoteFragment fragment;

    AddQuoteSpinnerListener(final AddUpdateQuoteFragment fragmentInstance) {
		fragment = fragmentInstance;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
}
