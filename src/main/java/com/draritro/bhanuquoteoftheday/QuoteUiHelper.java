/*
 * Shared UI helpers for the quote app. They render the quote and author text into bitmaps from
 * stored style settings, show dialogs for picking a widget and for promoting other apps, open
 * store pages, check the network and apply the stored theme color to the action bar. Many of the
 * static methods reach the app through myApplication's static sharedPrefs, appContext and
 * activityInstance, so those must be set before the methods run. The three prompt methods keep
 * counters in sharedPrefs and act only when a counter reaches a particular value, so most calls
 * just advance it. Both render methods follow the same steps: style a TextView, measure it, lay it
 * out and draw it into an ARGB_8888 bitmap.
 */
package com.draritro.bhanuquoteoftheday;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class QuoteUiHelper {

	/**
	 * These three arrays are parallel: index i names the same app in each, so they need the same
	 * length, from which showAdPrompt draws an index.
	 */
	static String[] packageNames = { "com.example.screenoff", "com.example.appsinnotification",
		"com.example.childlocklauncher", "com.example.anytextwidget",
		"com.example.notificationreminders", "com.example.applocker",
		"com.example.volumebutton" };
	static String[] appNames = { "Screen Off Pro", "TUFFS Notification Shortcuts",
		"Child Lock", "Simple Text Widget", "Notification Reminders", 
		"Material App Locker", "Volume Button" };
	static String[] appDescriptions = {
		"Power key is hard to press? Use Screen off Pro to turn off the screen. Lock with Style",
		"Creates apps shortcuts in notification panel.",
		"Secure mobile from kids, Give access to only selected apps.",
		"Stylist text on home screen, use it as page headers, notes, App Icons.",
		"Quick Reminder on the go in 3 seconds.",
		"3 in 1 App Locker, Apps Lock, Rotation lock, Keep Screen on Lock",
		"Avoid physical volume keys, Use Floating volume panel." };

	/**
	 * Activity whose action bar applyActionBarColor recolors.
	 */
	FragmentActivity activity;
	private final Handler handler;

	private Drawable actionBarBackground = null;

	/**
	 * Static, so applyActionBarColor and getThemeColor both assign it from
	 * myApplication.sharedPrefs, and every instance shares it.
	 */
	static SharedPreferences preferences;

	QuoteUiHelper(FragmentActivity activity) {
		this.handler = new Handler();
		this.activity = activity;
	}

	/**
	 * Draws the current quote into a bitmap exactly width pixels wide, styled from the given
	 * preferences; its height follows from how many lines the text wraps to. Defaults are white
	 * text, size 15, and the app name when no quote is stored.
	 */
	public static Bitmap renderQuoteBitmap(Context applicationContext,
			SharedPreferences sharedPrefs, int width) {
		int fontColor = sharedPrefs.getInt("FontColor", Color.WHITE);
		int backColor = sharedPrefs.getInt("BackColor",
				Color.TRANSPARENT);
		int fontSize = sharedPrefs.getInt("FontSize", 15);
		String quoteText = sharedPrefs.getString("CurrentQuote",
				applicationContext.getString(R.string.app_name));
		int customFont = sharedPrefs.getInt("CustomFont",
				10);
		String[] myfonts = applicationContext.getResources().getStringArray(
				R.array.arrayFonts);
		// CustomFont is an index into the arrayFonts resource; the chosen name becomes an asset
		// path of the form fonts/<name>.ttf, which createFromAsset loads.
		String thisfont = "fonts/" + myfonts[customFont]
				+ ".ttf";
		// Inflated from textview_layout, so that layout's attributes apply first and the setters
		// below override them; the null parent means no parent layout params are attached.
		TextView textNotification = (TextView) LayoutInflater.from(
				applicationContext).inflate(R.layout.textview_layout, null);

		Typeface newFace = Typeface.createFromAsset(applicationContext.getAssets(),
				thisfont);

		textNotification.setTypeface(newFace);
		textNotification.setText(quoteText);
		textNotification.setTextColor(fontColor);
		textNotification.setShadowLayer(1, -1, -1,
				applicationContext.getResources().getColor(R.color.text_shadow));
		textNotification.setTextSize(fontSize);
		textNotification.setMaxWidth(width);

		// isTransparent defaults to true, so BackColor is used only once transparency has been
		// turned off.
		if (sharedPrefs.getBoolean("isTransparent", true)) {
			textNotification.setBackgroundColor(Color.TRANSPARENT);
		} else {
			textNotification.setBackgroundColor(backColor);
		}

		// Measure the TextView
		textNotification.measure(
				View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		// layout must follow measure, because getWidth and getHeight below read the laid-out size,
		// which is 0 until layout runs.
		textNotification.layout(0, 0, textNotification.getMeasuredWidth(),
				textNotification.getMeasuredHeight());

		// Create the Bitmap
		Bitmap myBitmap = Bitmap.createBitmap(textNotification.getWidth(),
				textNotification.getHeight(), Bitmap.Config.ARGB_8888);

		// Render the view widget inside the Bitmap
		Canvas myCanvas = new Canvas(myBitmap);
		textNotification.draw(myCanvas);
		return myBitmap;

	}

	/**
	 * Colors the activity's action bar with the stored theme color. It needs
	 * myApplication.sharedPrefs to be set and the activity to have an action bar.
	 */
	public void applyActionBarColor() {
		// Get Preference

		preferences = myApplication.sharedPrefs;
		int themecolor = getThemeColor(activity);

		activity.getActionBar().setBackgroundDrawable(new ColorDrawable(themecolor));

	}

	/**
	 * Returns null for a null date rather than throwing, which is why the return type is the boxed
	 * Long.
	 */
	public static Long dateToMillis(Date date) {
		return date != null ? date.getTime() : null;
	}

	/**
	 * Lists every widget id from HomeFragment.getWidgetIds as "title - description" in a spinner
	 * dialog. OK hands the spinner, the id array and the quote to SaveWidgetListener, and Cancel
	 * goes to CancelListener. Inflation and the dialog both use myApplication.activityInstance, so
	 * it must hold a live activity.
	 */
	public static void showWidgetPicker(final int quoteId, final String quoteText,
			final String quoteAuthor) {

		LayoutInflater inflater = myApplication.activityInstance
				.getLayoutInflater();
		View widgetListLayout = inflater.inflate(R.layout.widgetlist_layout, null);
		final Spinner widgetSpinner = (Spinner) widgetListLayout
				.findViewById(R.id.spinnerWidgetList);

		List<String> spinnerArray = new ArrayList<String>();
		int[] allWidgetIds = HomeFragment.getWidgetIds(myApplication.appContext);

		// Entries are added in allWidgetIds order, so spinner position i matches allWidgetIds[i];
		// with no widgets the spinner is empty.
		for (int i = 0; i < allWidgetIds.length; i++) {
			WidgetPreferences item = new WidgetPreferences(myApplication.activityInstance,
					allWidgetIds[i]);
			spinnerArray.add(item.getTitle() + " - " + item.getDescription());
		}

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				myApplication.activityInstance,
				android.R.layout.simple_spinner_item, spinnerArray);
			spinnerArrayAdapter
			.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		widgetSpinner.setAdapter(spinnerArrayAdapter);

		AlertDialog.Builder dialog = new AlertDialog.Builder(
				myApplication.activityInstance)
				.setTitle(
						myApplication.activityInstance
								.getString(R.string.txt_SelectWidget))
				.setView(widgetListLayout)
				.setCancelable(true)
				.setPositiveButton(
						myApplication.activityInstance
								.getString(R.string.txt_Ok),
						new SaveWidgetListener(widgetSpinner, allWidgetIds,
								quoteText, quoteAuthor, quoteId))
				.setNegativeButton(
						myApplication.activityInstance
								.getString(R.string.txt_Cancel),
						new CancelListener());
		dialog.show();

	}

	/**
	 * Counts calls in countofinviteask. Reads of 0 to 13 store the next value, and the read of 13
	 * also opens InviteFriendsActivity; a read of 14 or more resets the counter to 0 without
	 * inviting, so the invite appears once every 15 calls.
	 */
	public static void promptInvite(Activity activity) {

		int countofinviteask = myApplication.sharedPrefs.getInt(
				"countofinviteask", 0);
		if (countofinviteask >= 14) {
			myApplication.sharedPrefs.edit().putInt("countofinviteask", 0)
			.commit();
		} else {
			myApplication.sharedPrefs.edit()
			.putInt("countofinviteask", countofinviteask + 1).commit();
			if (countofinviteask == 13) {
				activity.startActivity(new Intent(activity,
						InviteFriendsActivity.class));
			}
		}


	}

	/**
	 * Opens the store page for packageName through a market: URI, started from
	 * myApplication.activityInstance. When nothing handles that URI, the resulting
	 * ActivityNotFoundException becomes a long txt_MarketNA toast.
	 */
	public static void openMarket(String packageName) {
		// Open market app
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			myApplication.activityInstance.startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(
					myApplication.activityInstance,
					myApplication.activityInstance
							.getString(R.string.txt_MarketNA),
							Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns false both when there is no active network (getActiveNetworkInfo gives null) and
	 * when one exists but is not connected.
	 */
	public static boolean isNetworkAvailable(Context applicationContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();

	}

	/**
	 * Reads themecolor from myApplication.sharedPrefs and falls back to default_actionbar_color;
	 * the context is used only to resolve that default.
	 */
	public static int getThemeColor(Context context) {
		preferences = myApplication.sharedPrefs;
		return preferences.getInt("themecolor",
				context.getResources().getColor(R.color.default_actionbar_color));
	}

	/**
	 * Uses the same measure, layout and draw steps as renderQuoteBitmap, but for
	 * CurrentQuoteAuthor (default empty) with its size from FontSizeAuthor (default 10). The
	 * TextView is built directly rather than inflated, gets no shadow and is aligned by END
	 * gravity.
	 */
	public static Bitmap renderAuthorBitmap(Context applicationContext,
			SharedPreferences sharedPrefs, int width) {

		int fontColor = sharedPrefs.getInt("FontColor", Color.WHITE);
		int backColor = sharedPrefs.getInt("BackColor",
				Color.TRANSPARENT);
		int fontSize = sharedPrefs.getInt("FontSizeAuthor",
				10);
		String authorText = sharedPrefs.getString("CurrentQuoteAuthor", "");
		int customFont = sharedPrefs.getInt("CustomFont",
				10);
		String[] myfonts = applicationContext.getResources().getStringArray(
				R.array.arrayFonts);
		String thisfont = "fonts/" + myfonts[customFont]
				+ ".ttf";
		TextView textNotification = new TextView(applicationContext);

		Typeface newFace = Typeface.createFromAsset(applicationContext.getAssets(),
				thisfont);

		textNotification.setTypeface(newFace);
		textNotification.setText(authorText);
		textNotification.setTextColor(fontColor);

		textNotification.setMaxWidth(width);

		textNotification.setTextSize(fontSize);

		// measure forces the view to exactly width, so END gravity places the author against the
		// trailing edge of the full-width bitmap.
		textNotification.setGravity(Gravity.END);
		if (sharedPrefs.getBoolean("isTransparent", true)) {
			textNotification.setBackgroundColor(Color.TRANSPARENT);
		} else {
			textNotification.setBackgroundColor(backColor);
		}

		// Measure the TextView
		textNotification.measure(
				View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		textNotification.layout(0, 0, textNotification.getMeasuredWidth(),
				textNotification.getMeasuredHeight());

		// Create the Bitmap
		Bitmap myBitmap = Bitmap.createBitmap(textNotification.getWidth(),
				textNotification.getHeight(), Bitmap.Config.ARGB_8888);

		// Render the view widget inside the Bitmap
		Canvas myCanvas = new Canvas(myBitmap);
		textNotification.draw(myCanvas);
		return myBitmap;
	}

	/**
	 * Opens this app's own store page, found from appContext's package name; if no app handles the
	 * URI, the toast shows txt_PlaystoreNull rather than openMarket's txt_MarketNA.
	 */
	public static void rateApp() {
		Uri uri = Uri.parse("market://details?id="
				+ myApplication.appContext.getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			myApplication.activityInstance.startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(
					myApplication.activityInstance,
					myApplication.appContext
							.getString(R.string.txt_PlaystoreNull),
							Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * One-time invite. Until firsttimeasked is true, each call increments
	 * countofinviteaskfirsttime; the fifth call, which reads 4, opens InviteFriendsActivity and
	 * sets the flag, after which the method does nothing.
	 */
	public static void promptFirstTimeInvite(Activity activity) {
		boolean firsttimeasked = myApplication.sharedPrefs.getBoolean(
				"firsttimeasked", false);
		int countofinviteask;
		if (firsttimeasked == false) {
			countofinviteask = myApplication.sharedPrefs.getInt(
					"countofinviteaskfirsttime", 0);

			myApplication.sharedPrefs.edit()
			.putInt("countofinviteaskfirsttime", countofinviteask + 1)
			.commit();
			if (countofinviteask == 4) {
				activity.startActivity(new Intent(activity,
						InviteFriendsActivity.class));
				myApplication.sharedPrefs.edit()
				.putBoolean("firsttimeasked", true).commit();
			}

		}

	}

	/**
	 * Every call advances countofadprompt. Reads of 0 to 10 increment it and a read of 11 or more
	 * resets it to 0, giving a 12-call cycle; the call that reads 10 picks a random entry from the
	 * parallel arrays and offers an install dialog for it.
	 */
	public static void showAdPrompt(Activity activity) {
		int countofadprompt = myApplication.sharedPrefs.getInt("countofadprompt",
				0);
		if (countofadprompt >= 11) {
			myApplication.sharedPrefs.edit().putInt("countofadprompt", 0)
			.commit();
		} else {
			myApplication.sharedPrefs.edit()
			.putInt("countofadprompt", countofadprompt + 1).commit();
			if (countofadprompt == 10) {
				Random rnd = new Random();
				int randomNum = rnd.nextInt(packageNames.length);

				String packageName = packageNames[randomNum];
				// if same package
				if (myApplication.appContext.getPackageName()
						.equalsIgnoreCase(packageName)) {
					// When the pick is this app itself, the counter becomes 8 instead of the 11
					// just stored, so the third call after this one reads 10 and draws again
					// instead of waiting a full cycle.
					myApplication.sharedPrefs.edit()
					.putInt("countofadprompt", countofadprompt - 2)
					.commit();
				} else {

					// Install passes the random index to InstallAppClickListener, which looks the
					// package up again in packageNames; the remind-me button's listener does
					// nothing, so that button only closes the dialog.
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("Install " + appNames[randomNum]);
					builder.setMessage(appDescriptions[randomNum]);
					builder.setPositiveButton("Install", new InstallAppClickListener(
							randomNum, activity));
					builder.setNegativeButton(activity
							.getString(R.string.txt_RemindMe),
							new NoOpClickListener());
					builder.show();

				}

			}

		}

	}
}
