/*
 * Binds each cursor row to a list item showing the quote, author, star rating and a menu button,
 * and tracks which list positions are selected. bindView caches views and column indexes in a
 * QuoteViewHolder on the row's tag the first time a row view is bound. It then attaches a
 * RatingChangeListener that writes star changes back and a MenuClickListener carrying the row's
 * id, text and author. Each selection change calls notifyDataSetChanged so the list redraws.
 */
package com.draritro.bhanuquoteoftheday.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draritro.bhanuquoteoftheday.HomeFragment;
import com.draritro.bhanuquoteoftheday.QuoteUiHelper;
import com.draritro.bhanuquoteoftheday.R;
import com.draritro.bhanuquoteoftheday.myApplication;

public class QuoteCursorAdapter extends CursorAdapter {
    /**
     * Both flags are set once in the constructor; darkTheme picks the menu icon and whether the
     * theme color is applied to the text.
     */
    boolean hasWidgets = false, darkTheme = false;
    private final LayoutInflater inflater;
    int textColor;
    /**
     * Holds only selected positions, so its size equals the selection count.
     */
    private SparseBooleanArray checkedItems;
    /**
     * The context given to the constructor, for the row menu's listeners in this package.
     */
    final Context mContext;

    public QuoteCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        mContext = context;
        inflater = LayoutInflater.from(myApplication.appContext);
        checkedItems = new SparseBooleanArray();
        textColor = QuoteUiHelper.getThemeColor(myApplication.appContext);
        // hasWidgets is true only when at least one widget exists; it gates the "set to widget"
        // menu item.
        if (HomeFragment.getWidgetIds(myApplication.appContext).length > 0) {
            hasWidgets = true;
        }
        darkTheme = myApplication.sharedPrefs.getBoolean("isDark",false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.quotelist_item, viewGroup, false);
    }

    public void toggleSelection(int pos) {
        // Absent positions read as false, so the first toggle of a position selects it.
        setItemSelected(pos, !checkedItems.get(pos));
    }

    public void setItemSelected(int pos, boolean isChecked) {
        // Unselected positions are removed rather than stored as false.
        if (isChecked) {
            checkedItems.put(pos, isChecked);
        } else {
            checkedItems.delete(pos);
        }
        notifyDataSetChanged();
    }

    @Override
    public void bindView(View hostView, Context context, Cursor cursor) {
        QuoteViewHolder viewHolder = (QuoteViewHolder)hostView.getTag();
        if (viewHolder == null) {
            viewHolder = new QuoteViewHolder();
            viewHolder.menuButton = (ImageView) hostView.findViewById(R.id.imgMenuQuote);
            viewHolder.quoteView = (TextView)hostView.findViewById(R.id.txtListQuote);
            viewHolder.authorView = (TextView) hostView.findViewById(R.id.txtListAuthor);
            viewHolder.ratingBar = (RatingBar) hostView.findViewById(R.id.ratingBarQuote);
            viewHolder.topLayout=(LinearLayout)hostView.findViewById(R.id.viewTop);
            // Indexes are looked up once per row view, so every cursor bound later must have the
            // same column layout; a missing column throws IllegalArgumentException.
            viewHolder.quoteTextColumn = cursor.getColumnIndexOrThrow("quotetext");
            viewHolder.authorColumn = cursor.getColumnIndexOrThrow("author");
            viewHolder.recordIdColumn = cursor.getColumnIndexOrThrow("recordid");
            viewHolder.starsColumn = cursor.getColumnIndexOrThrow("stars");
            viewHolder.idColumn = cursor.getColumnIndexOrThrow("_id");
            hostView.setTag(viewHolder);
        }
        
        viewHolder.quoteId = cursor.getInt(viewHolder.idColumn);
        int quoteId = viewHolder.quoteId;
        viewHolder.quoteView.setText(cursor.getString(viewHolder.quoteTextColumn));
        String quoteText = cursor.getString(viewHolder.quoteTextColumn);
        viewHolder.quoteView.setTag(cursor.getString(viewHolder.recordIdColumn));
        viewHolder.authorView.setText(cursor.getString(viewHolder.authorColumn));
        String authorName = cursor.getString(viewHolder.authorColumn);

        viewHolder.ratingBar.setMax(5);
        viewHolder.ratingBar.setRating(cursor.getInt(viewHolder.starsColumn));
        // setRating above runs while a recycled view's old listener is still attached; that
        // listener ignores it as a non-user change, and a fresh one for this row's id replaces it.
        viewHolder.ratingBar.setOnRatingBarChangeListener(
                new RatingChangeListener(this, quoteId) );

        // MenuItemListener reads the quote id back from this tag.
        viewHolder.menuButton.setTag(quoteId);
        // In the dark theme the text keeps the layout's colors; only the light theme applies the
        // theme color.
        if (darkTheme) {
            viewHolder.menuButton.setImageResource(R.drawable.dotaction_white);
        }else{
            viewHolder.menuButton.setImageResource(R.drawable.dotaction);
            viewHolder.quoteView.setTextColor(textColor);
            viewHolder.authorView.setTextColor(textColor);

        }

        viewHolder.menuButton.setOnClickListener(new MenuClickListener(this, viewHolder.menuButton, quoteId, quoteText, authorName));
    }

    public void clearSelection() {
        // A new array replaces the old one, so a reference taken earlier from getSelectedItems
        // keeps the old selection.
        checkedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public SparseBooleanArray getSelectedItems() {
        return checkedItems;
    }
}
