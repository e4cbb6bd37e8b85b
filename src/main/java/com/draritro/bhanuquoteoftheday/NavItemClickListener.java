/*
 * Forwards a drawer tap to the hosting slidingMenuActivity's selectItem with the raw list
 * position, then checks that row in the fragment's navList and scrolls to it.
 */
package com.draritro.bhanuquoteoftheday;

import android.view.View;
import android.widget.AdapterView;

class NavItemClickListener implements AdapterView.OnItemClickListener {

    final NavDrawerFragment fragment;

    NavItemClickListener(NavDrawerFragment navDrawerFragment) {
        this.fragment = navDrawerFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // The cast throws ClassCastException unless the fragment is hosted by a
        // slidingMenuActivity.
        slidingMenuActivity activity = (slidingMenuActivity) fragment.getActivity();
        activity.selectItem(position);
        fragment.navList.setItemChecked(position, true);
        fragment.navList.setSelection(position);
    }
}
