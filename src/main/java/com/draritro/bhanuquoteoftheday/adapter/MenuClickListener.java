package com.draritro.bhanuquoteoftheday.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.draritro.bhanuquoteoftheday.R;

/**
 * Opens the row's popup menu. The quoteId field receives the quote's _id from bindView.
 */
public class MenuClickListener implements View.OnClickListener {
    int quoteId;
    String quoteText, author;
    final QuoteCursorAdapter adapter;
    ImageView anchor;

    public MenuClickListener(QuoteCursorAdapter adapter, ImageView anchor, int quoteId, String quoteText, String author) {
        super();
        this.adapter = adapter;
        this.anchor = anchor;
        this.quoteId = quoteId;
        this.author = author;
        this.quoteText = quoteText;
    }

    @Override
    public void onClick(View view) {
        // A new popup is built on every click, anchored to the row's menu button.
        final PopupMenu popupMenu = new PopupMenu( adapter.mContext, anchor);
        //Add list of menu items by inflating the xml
        popupMenu.getMenuInflater().inflate(R.menu.quotedotmenu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new MenuItemListener(this));
        popupMenu.show();
    }
}
