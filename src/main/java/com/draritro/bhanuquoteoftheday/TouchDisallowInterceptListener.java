/*
 * On every touch of the view it is attached to, stops the settings fragment's scroll view from
 * intercepting the gesture. Returning false leaves the event to the view itself.
 */
package com.draritro.bhanuquoteoftheday;

import android.view.MotionEvent;
import android.view.View;

class TouchDisallowInterceptListener implements View.OnTouchListener {

	final WidgetSettingsFragment fragment;

    TouchDisallowInterceptListener(final WidgetSettingsFragment fragmentInstance) {
		fragment = fragmentInstance;
	}

    @Override
    public boolean onTouch(View v, MotionEvent event) {

    	fragment.scrollView.requestDisallowInterceptTouchEvent(true);

    	return false;
    }	
}
