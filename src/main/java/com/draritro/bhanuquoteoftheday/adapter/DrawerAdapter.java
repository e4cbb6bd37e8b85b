/*
 * Feeds a list view with one row per NavItem from the list handed to the constructor. getView
 * reuses a recycled row or inflates drawer_list_item, paints its background from the theme color,
 * then fills the icon and title from the item at that position.
 */
package com.draritro.bhanuquoteoftheday.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draritro.bhanuquoteoftheday.QuoteUiHelper;
import com.draritro.bhanuquoteoftheday.R;
import com.draritro.bhanuquoteoftheday.model.NavItem;

import java.util.ArrayList;

public class DrawerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<NavItem> items;
    /**
     * Overwritten on every getView call and not read anywhere else in this class.
     */
    private int accentColor;

    public DrawerAdapter(Context context, ArrayList<NavItem> navDrawerItems) {
        this.context = context;
        this.items = navDrawerItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.drawer_list_item, null);
        }
        // Read again for each row, so a changed theme color reaches rows as they are rebound.
        accentColor = QuoteUiHelper.getThemeColor(context);
        RelativeLayout viewListItem= (RelativeLayout) convertView.findViewById(R.id.viewListItem);
        // Only the pressed and activated states get the color; with no default entry, a row in any
        // other state draws no background.
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(accentColor));
        bg.addState(new int[] { android.R.attr.state_activated }, new ColorDrawable(accentColor));
        viewListItem.setBackgroundDrawable(bg);
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
        imgIcon.setImageResource(items.get(position).getIcon());
        txtTitle.setText(items.get(position).getTitle());
        return convertView;
    }
}
