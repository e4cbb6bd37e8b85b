/*
 * Provider for the 5x2 widget size. It uses the same quotewidget_layout as bhanuQuoteWidget but
 * addresses its tap broadcasts to itself. A tap on the quote text comes back to onReceive with the
 * widget id, which is forwarded to QuotePreferenceService as a SAVE_QUOTE request. Other
 * broadcasts take the normal AppWidgetProvider path to onUpdate.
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
public class bhanuQuoteWidget5x2 extends AppWidgetProvider {

	public static void updateWidget(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId) {

		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.quotewidget_layout);
		
		Intent detailsIntent = new Intent(context, bhanuQuoteWidget5x2.class);
		detailsIntent.setAction("UPDATE_WIDGET_BY_SERVICE");
		detailsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// Using the widget id as request code keeps a separate PendingIntent per widget.
		// FLAG_UPDATE_CURRENT replaces the extras of one that already exists.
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
		ComponentName thisWidget = new ComponentName(context, bhanuQuoteWidget5x2.class);

		// Refreshes every instance of this provider the manager reports, rather than only the
		// appWidgetIds argument.
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
	      for (int widgetId : allWidgetIds) {
	    	  
	    	  updateWidget (context, appWidgetManager, widgetId);
	      }
	}	
}
