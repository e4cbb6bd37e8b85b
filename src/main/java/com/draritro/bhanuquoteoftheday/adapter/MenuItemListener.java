/*
 * Carries out the action picked from a quote row's popup menu: share the text, send it to a
 * widget, delete the quote or open it for editing. It reaches the row's data through the
 * MenuClickListener that created it, and the adapter's context and widget flag through that
 * listener.
 */
package com.draritro.bhanuquoteoftheday.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.draritro.bhanuquoteoftheday.AddUpdateQuoteFragment;
import com.draritro.bhanuquoteoftheday.QuoteUiHelper;
import com.draritro.bhanuquoteoftheday.R;
import com.draritro.bhanuquoteoftheday.data.QuoteContentProvider;
import com.draritro.bhanuquoteoftheday.myApplication;

class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final MenuClickListener parent;

    MenuItemListener(MenuClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        AddUpdateQuoteFragment fragment;
        Intent shareIntent;
        int itemId = item.getItemId();
        // The id comes from the menu button's tag, which bindView sets to the row's _id as an
        // Integer; toString and valueOf turn it back into an int.
        int quoteId = Integer.valueOf(parent.anchor.getTag().toString());
        switch (itemId) {
            case R.id.menu_Share:
                // A plain-text send intent with the app name as subject, wrapped in a chooser so
                // the user picks the target app.
                shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,  parent.adapter.mContext.getString(R.string.app_name));
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, parent.quoteText);
                parent.adapter.mContext.startActivity(Intent.createChooser(shareIntent,  parent.adapter.mContext.getString(R.string.txt_Sharevia)));
                break;

            case R.id.menu_SetToWidget:
                // hasWidgets was fixed when the adapter was built, so a widget added later is not
                // offered until a new adapter exists.
                if ( parent.adapter.hasWidgets) {
                    QuoteUiHelper.showWidgetPicker(quoteId, parent.quoteText, parent.author);
                }
                break;

            case R.id.menu_Delete:
                // Removes the rows whose _id matches, e.g. selection _id=42, and shows the toast
                // whatever count delete returns.
                myApplication.appContext.getContentResolver()
                        .delete(QuoteContentProvider.CONTENT_URI, "_id" + "=" + quoteId, null);
                Toast.makeText(myApplication.appContext,  parent.adapter.mContext.getString(R.string.txt_Recordsdeleted), Toast.LENGTH_SHORT).show();
                break;

            case R.id.menu_Edit:
                Bundle b = new Bundle();
                b.putInt("quoteid", quoteId);
                b.putCharSequence("title", parent.adapter.mContext.getString(R.string.txt_QuoteDetails));
                fragment = new AddUpdateQuoteFragment();
                fragment.setArguments(b);
                // The edit fragment, given the quote id and a title through its arguments,
                // replaces whatever sits in content_frame, tagged with its class name.
                FragmentTransaction ft = myApplication.activityInstance.getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
                ft.replace(R.id.content_frame, fragment, fragment.getClass().getName());
                ft.commit();
                break;
            default:
                break;
        }
        // Every item, known or not, reports the click as handled.
        return true;
    }
}
