/*
 * Starts QuotePreferenceService with action "SAVE_QUOTE" once per widget id from
 * HomeFragment.getWidgetIds, passing that id as EXTRA_APPWIDGET_ID; the received intent itself is
 * never inspected.
 */
package com.draritro.bhanuquoteoftheday;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompletedReceiver extends BroadcastReceiver {
	
	
    public BootCompletedReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    	// With no widget ids the loop body never runs and no service is started.
    	for (int widgetId : HomeFragment.getWidgetIds(context)){
    		Intent widgetIntent = new Intent(context, QuotePreferenceService.class);
    		widgetIntent.setAction("SAVE_QUOTE");
    		widgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
    	
    		context.startService(widgetIntent);
    	
    	}
    }
}
