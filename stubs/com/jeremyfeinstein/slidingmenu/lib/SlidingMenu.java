// Stand-in for the unserved SlidingMenu library (com.jeremyfeinstein.slidingmenu): a sliding
// side menu built on the support library's DrawerLayout. Only the members the app uses are here.
// In a layout it is the root, holding a content FrameLayout and a menu FrameLayout whose
// layout_gravity is "start"; the menu is the start drawer.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

public class SlidingMenu extends DrawerLayout {

    /** The menu can be dragged open from the edge of the content. */
    public static final int TOUCHMODE_MARGIN = 0;
    /** The menu can be dragged open from anywhere on the content. */
    public static final int TOUCHMODE_FULLSCREEN = 1;
    /** The menu cannot be opened by touch; it stays closed. */
    public static final int TOUCHMODE_NONE = 2;

    public SlidingMenu(Context context) {
        super(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets how touches on the content may open the menu. TOUCHMODE_NONE locks the menu closed;
     * TOUCHMODE_MARGIN and TOUCHMODE_FULLSCREEN unlock it.
     */
    public void setTouchModeAbove(int mode) {
        setDrawerLockMode(mode == TOUCHMODE_NONE
                ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Opens the menu (the start drawer) if it is closed, otherwise closes it. The change is made
     * at once, without the slide animation, so the menu's state is settled when this returns.
     */
    public void toggle() {
        if (isDrawerOpen(GravityCompat.START)) {
            closeDrawer(GravityCompat.START, false);
        } else {
            openDrawer(GravityCompat.START, false);
        }
    }

    /** Shows the content by closing the menu at once. */
    public void showContent() {
        closeDrawer(GravityCompat.START, false);
    }
}
