/*
 * Hands the intent from each start request to a new WidgetUpdateTask thread and returns at once.
 * scheduleWidgetUpdate sets a one-shot alarm that broadcasts "UPDATE_WIDGET_BY_SERVICE" to
 * bhanuQuoteWidget for one widget id. The running flag is set true on every start and false on
 * destroy.
 */
package com.draritro.bhanuquoteoftheday;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Random;

//SERVICE THAT SCHEDULES WIDGET UPDATES
public class QuotePreferenceService extends Service {
	static Random random = new Random();
	boolean running = true;
	

	/**
	 * updateTime is a delay in milliseconds; exactly AlarmManager.INTERVAL_HALF_HOUR (1800000)
	 * sets HIDDEN_UPDATE true, and any other value sets it false.
	 */
	final void scheduleWidgetUpdate(Context context, int appWidgetId,
			int updateTime) {
		//Get the context alarm manager
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);		
		long timeAtCall = System.currentTimeMillis();

		final Intent myIntent = new Intent(getBaseContext(),
				bhanuQuoteWidget.class);
		myIntent.setAction("UPDATE_WIDGET_BY_SERVICE");
		myIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		
		//Set flag indicating if updated internally or by UI
		if (updateTime == AlarmManager.INTERVAL_HALF_HOUR)
			myIntent.putExtra("HIDDEN_UPDATE", true);
		else
			myIntent.putExtra("HIDDEN_UPDATE", false);
		
		// Using the widget id as request code gives each widget its own PendingIntent, so
		// rescheduling one widget replaces only its alarm; RTC does not wake a sleeping device.
		alarmManager.set(AlarmManager.RTC,
				timeAtCall + updateTime, PendingIntent.getBroadcast(context,
						appWidgetId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

		super.onCreate();
		
	    
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		super.onStartCommand(intent, flags, startId);
		this.running = true;
		(new Thread(new WidgetUpdateTask(this, intent))).start();
		// The system does not restart the service if it is killed.
		return Service.START_NOT_STICKY;
	}

}
