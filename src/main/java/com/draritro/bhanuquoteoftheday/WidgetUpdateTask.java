/*
 * Runnable that a QuotePreferenceService runs to refresh one home-screen widget and then stop the
 * service. It takes the widget id from the intent and may draw a new random quote into that
 * widget's own preferences file. It then builds RemoteViews either as plain text or as bitmaps
 * from QuoteUiHelper and sets the background and tap action. Finally it pushes the views to
 * AppWidgetManager and asks the service to schedule the next refresh. The task shares the
 * service's running flag and reuses the service intent to stop it.
 */
package com.draritro.bhanuquoteoftheday;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import com.draritro.bhanuquoteoftheday.data.QuoteRepository;
import com.draritro.bhanuquoteoftheday.data.Quote;

class WidgetUpdateTask implements Runnable {
/**
 * Supplies the running flag, resources, refresh scheduling and the application context that stops
 * the service.
 */
final QuotePreferenceService service;
Intent intent;

WidgetUpdateTask(QuotePreferenceService service, Intent intent) {
    this.service=service;
    this.intent=intent;
}

private void updateWidget(Context context, Intent intent) {
    // A missing id gives -1, which still names a preferences file below.
    int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,-1);
    int noRandom=intent.getIntExtra("NO_RANDOM",0);
    // Each widget keeps its settings in its own file; for example, id 42 reads widget_42.
    SharedPreferences sharedPrefs = context.getSharedPreferences("widget_"+String.valueOf(widgetId), Context.MODE_PRIVATE);
    String text;
    // A NO_RANDOM of 1 keeps the stored quote; any other value, including a missing extra (0),
    // draws a new one.
    if(noRandom !=1)
    {
        try{
            QuoteRepository db = new QuoteRepository(context);
            // Filters default to ALL categories and a stars value of "0" when none are stored.
            Quote currentQuote = db.getRandomQuote(sharedPrefs.getString("FilterCategories","ALL"),
                    sharedPrefs.getString("FilterStars","0"));
            // The three values are committed one by one; an SQLException skips them and leaves the
            // previous quote, which the display below reads.
            sharedPrefs.edit().putString("CurrentQuote",currentQuote.getQuoteText()).commit();
            sharedPrefs.edit().putString("CurrentQuoteAuthor",currentQuote.getAuthor()).commit();
            sharedPrefs.edit().putInt("CurrentQuoteId",currentQuote.getId()).commit();

        }
        catch (SQLException sq)
        {
        }

    }

    RemoteViews remoteViews;
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
    text = sharedPrefs.getString("CurrentQuote",context.getString(R.string.default_quote));
    int customFont=sharedPrefs.getInt("CustomFont", 10);
    // Font index 0 fills text views through RemoteViews setters; any other index has QuoteUiHelper
    // draw quote and author into images using the font loaded from assets.
    if (customFont==0) {
        remoteViews = new RemoteViews(context.getPackageName(),R.layout.quotewidget_layout);
        remoteViews.setTextViewText(R.id.txtQuote,text);
        remoteViews.setTextViewText(R.id.txtQuoteAuthor,sharedPrefs.getString("CurrentQuoteAuthor",context.getString(R.string.default_quoteauthor)));
        remoteViews.setTextColor(R.id.txtQuote,sharedPrefs.getInt("FontColor", Color.WHITE));
        remoteViews.setFloat(R.id.txtQuote,"setTextSize",sharedPrefs.getInt("FontSize",15));
        remoteViews.setFloat(R.id.txtQuoteAuthor,"setTextSize",sharedPrefs.getInt("FontSizeAuthor",10));
        if(sharedPrefs.getBoolean("isShowAuthor", true))
        {
            remoteViews.setViewVisibility(R.id.txtQuoteAuthor, View.VISIBLE);
        }
        else
        {
            remoteViews.setViewVisibility(R.id.txtQuoteAuthor, View.GONE);
        }


    }
    else
    {
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.temptext_layout);
        // screenWidthDp is passed to both renderers as their width argument.
        int screenWidthDp = service.getResources().getConfiguration().screenWidthDp;
        remoteViews.setImageViewBitmap(R.id.imgQuote, QuoteUiHelper.renderQuoteBitmap(context, sharedPrefs, screenWidthDp));
        remoteViews.setImageViewBitmap(R.id.imgQuoteAuthor, QuoteUiHelper.renderAuthorBitmap(context, sharedPrefs, screenWidthDp));
        if(sharedPrefs.getBoolean("isShowAuthor", true))
        {
            remoteViews.setViewVisibility(R.id.imgQuoteAuthor,View.VISIBLE);
        }
        else
        {
            remoteViews.setViewVisibility(R.id.imgQuoteAuthor,View.GONE);
        }
    }
    // view_Main is styled in whichever layout was chosen above.
    if(sharedPrefs.getBoolean("isTransparent", true))
    {
        remoteViews.setInt(R.id.view_Main, "setBackgroundColor",Color.TRANSPARENT);
    }
    else
    {
        remoteViews.setInt(R.id.view_Main, "setBackgroundColor",sharedPrefs.getInt("BackColor",Color.TRANSPARENT));

    }




    int updateinterval = 0;
    // The stored UpdateDuration is shifted by one. Stored 0 selects case 1 (1800000) and stored 5
    // selects case 6 (86400000); the default 1 selects case 2, and any value outside 0 to 5 leaves
    // updateinterval at 0.
    switch(sharedPrefs.getInt("UpdateDuration", 1) + 1)
    {
        case 1:
            updateinterval=1800000;
            break;
        case 2:
            updateinterval=3600000;
            break;
        case 3:
            updateinterval=5400000;
            break;
        case 4:
            updateinterval=18000000;
            break;
        case 5:
            updateinterval=36000000;
            break;
        case 6:
            updateinterval=86400000;
            break;

    }

    //Schedule the next refresh
    service.scheduleWidgetUpdate(service.getApplicationContext(),widgetId,updateinterval);

    // When the shown text equals txt_UnlockQuoteText, a tap opens slidingMenuActivity with action
    // UNLOCK; otherwise a tap broadcasts UPDATE_WIDGET_BY_SERVICE with the id to bhanuQuoteWidget.
    // widgetId as request code keeps each widget's PendingIntent separate, and FLAG_UPDATE_CURRENT
    // refreshes the extras of an existing one.
    if(text.equalsIgnoreCase(service.getApplicationContext().getString(R.string.txt_UnlockQuoteText)))
    {
        Intent appIntent = new Intent(context, slidingMenuActivity.class);
        appIntent.setAction("UNLOCK");
        PendingIntent activityIntent = PendingIntent.getActivity(context, widgetId, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.view_Main, activityIntent);
        appWidgetManager.updateAppWidget(widgetId, remoteViews);
    }
    else{
        Intent updateIntent = new Intent(context,bhanuQuoteWidget.class);
        updateIntent.setAction("UPDATE_WIDGET_BY_SERVICE");
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,widgetId);
        PendingIntent clickedIntent=PendingIntent.getBroadcast(context, widgetId, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.view_Main, clickedIntent);
        appWidgetManager.updateAppWidget(widgetId, remoteViews);

    }

}

@Override
public void run() {
    // Any exception from the update is printed and swallowed, and the finally block stops the
    // service with the same intent either way.
    try{
        // The body clears service.running, so each run performs at most one update; if the flag is
        // already false, nothing updates but the service is still stopped.
        while (service.running) {
            updateWidget(service.getApplicationContext(),intent);
            service.running = false;
        }
    } catch (Exception e) {
        e.printStackTrace();
    } finally {
        //Stop service once it finishes its task
        service.getApplicationContext().stopService(intent);
    }
}
}
