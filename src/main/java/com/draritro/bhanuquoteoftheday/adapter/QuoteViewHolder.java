/*
 * Per-row cache of child views, cursor column indexes and the last bound quote id, kept in the row
 * view's tag.
 */
package com.draritro.bhanuquoteoftheday.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

class QuoteViewHolder {
    ImageView menuButton;
    TextView quoteView;
    int quoteId, quoteTextColumn, authorColumn, idColumn, recordIdColumn, starsColumn;
    TextView authorView;
    RatingBar ratingBar;
    LinearLayout topLayout;
}
