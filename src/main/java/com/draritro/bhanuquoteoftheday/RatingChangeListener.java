/*
 * Writes a new star rating for the settings fragment's current quote to the quote content
 * provider.
 */
package com.draritro.bhanuquoteoftheday;

import android.content.ContentValues;
import android.net.Uri;
import android.widget.RatingBar;

import com.draritro.bhanuquoteoftheday.data.QuoteContentProvider;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener{

	final WidgetSettingsFragment fragment;

    RatingChangeListener(final WidgetSettingsFragment fragmentInstance) {
		fragment = fragmentInstance;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		int starCount = (int)rating;
		
		// Only changes made by the user are stored, so setting the bar from code does not write
		// back. The float rating is truncated, e.g. 3.5 is stored as 3, at
		// CONTENT_URI/currentQuoteId.
		if(fromUser){
			ContentValues values = new ContentValues();
	        values.put("stars", starCount);
	        Uri uri = Uri.parse(QuoteContentProvider.CONTENT_URI + "/" + fragment.currentQuoteId);
	        fragment.getActivity().getContentResolver().update(uri, values, null, null);
		}
	}
}
