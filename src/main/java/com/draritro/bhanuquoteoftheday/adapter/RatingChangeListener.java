/*
 * Saves a user's star change for one quote by updating the provider row at CONTENT_URI/<id>, e.g.
 * id 12 gives .../12. The float rating is truncated, so 3.5 is stored as 3.
 */
package com.draritro.bhanuquoteoftheday.adapter;

import android.content.ContentValues;
import android.net.Uri;
import android.widget.RatingBar;

import com.draritro.bhanuquoteoftheday.data.QuoteContentProvider;
import com.draritro.bhanuquoteoftheday.myApplication;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    private final int quoteId;
    final QuoteCursorAdapter outer;

    RatingChangeListener(QuoteCursorAdapter outer, int quoteId) {
        this.outer = outer;
        this.quoteId = quoteId;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean isUser) {
        int rating = (int) v;
        // Changes made by code, such as setRating during binding, are not written.
        if (isUser) {
            ContentValues values = new ContentValues();
            values.put("stars", rating);
            Uri uri = Uri.parse(QuoteContentProvider.CONTENT_URI + "/" + quoteId);
            myApplication.activityInstance.getContentResolver().update(uri, values, null, null);
        }
    }
}
