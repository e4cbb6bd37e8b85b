/*
 * Negative button of the quote filter dialog: resets all four filters of the list fragment to
 * empty or zero, reloads the list, then cancels the dialog.
 */
package com.draritro.bhanuquoteoftheday;

import android.content.DialogInterface;

class FilterDialogCancelListener implements DialogInterface.OnClickListener {
	final QuoteListFragment fragment;
	FilterDialogCancelListener(QuoteListFragment fragment)
	{
		this.fragment=fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		//clear the filters and reload
		fragment.categoryFilter="";
		fragment.authorFilter="";
		fragment.textFilter="";
		fragment.starsFilter=0;
		fragment.reloadQuotes();
		dialog.cancel();
	}
}
