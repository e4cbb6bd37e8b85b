/*
 * Home-screen widget provider that draws each instance from quotewidget_layout and makes its quote
 * text tappable. A tap sends a broadcast back to this provider carrying the widget id. onReceive
 * turns that broadcast into a SAVE_QUOTE request to QuotePreferenceService. Every other broadcast
 * takes the standard AppWidgetProvider path, which calls onUpdate.
 */
package com.draritro.bhanuquoteoftheday;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Implementation of App Widget functionality.
 */
public class bhanuQuoteWidget extends AppWidgetProvider {

	/**
	 * Builds fresh RemoteViews that set only the click handler on the quote text, then pushes them
	 * to the given widget.
	 */
	public static void updateWidget(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId) {

		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.quotewidget_layout);
		
		Intent detailsIntent = new Intent(context, bhanuQuoteWidget.class);
		detailsIntent.setAction("UPDATE_WIDGET_BY_SERVICE");
		detailsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// The widget id is the request code, so each widget gets its own PendingIntent;
		// FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
		PendingIntent detailsPendingIntent = PendingIntent.getBroadcast(
				context, appWidgetId, detailsIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

        rv.setOnClickPendingIntent(R.id.txtQuote, detailsPendingIntent);
        
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, rv);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
		// The action is compared ignoring case. A null action goes to super, because
		// equalsIgnoreCase(null) returns false.
		if ("UPDATE_WIDGET_BY_SERVICE".equalsIgnoreCase(action)) {
			
			//Mark quote as saved... For ratings.
			int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
			
			Intent updateIntent = new Intent(context, QuotePreferenceService.class);
			updateIntent.setAction("SAVE_QUOTE");
			updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			
			context.startService(updateIntent);
        } else {
    		super.onReceive(context, intent);
        }		
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		ComponentName thisWidget = new ComponentName(context, bhanuQuoteWidget.class);

		// Every instance of this provider found by the manager is refreshed, whatever ids were
		// passed in.
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
	      for (int widgetId : allWidgetIds) {
	    	  
	    	  updateWidget (context, appWidgetManager, widgetId);
	      }
	}	
}
