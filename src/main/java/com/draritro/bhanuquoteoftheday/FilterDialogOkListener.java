/*
 * Positive button of the quote filter dialog. It copies the chosen category, author, text and star
 * rating into the list fragment's filter fields, then reloads the list so onCreateLoader builds
 * its query from them.
 */
package com.draritro.bhanuquoteoftheday;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;

class FilterDialogOkListener implements
		DialogInterface.OnClickListener {
	private final Spinner categorySpinner;
	private final Spinner authorSpinner;
	private final EditText textInput;
	private final RatingBar ratingBar;
	final QuoteListFragment fragment;
	
	FilterDialogOkListener(QuoteListFragment fragment,Spinner categorySpinner,Spinner authorSpinner,EditText filterText,RatingBar filterStars)
	{
		this.fragment=fragment;
		this.categorySpinner=categorySpinner;
		this.authorSpinner=authorSpinner;
		this.textInput=filterText;
		this.ratingBar=filterStars;
	}
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		//set the filter values and reload
		fragment.categoryFilter=categorySpinner.getSelectedItem().toString();
		fragment.authorFilter=authorSpinner.getSelectedItem().toString();
		fragment.textFilter=textInput.getText().toString();
		// The cast truncates the rating, so 3.5 stars filters on stars = 3; a rating of 0 turns
		// the stars filter off.
		fragment.starsFilter=(int)ratingBar.getRating();
		fragment.reloadQuotes();
	}
}
