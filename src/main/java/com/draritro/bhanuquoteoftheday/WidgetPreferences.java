package com.draritro.bhanuquoteoftheday;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one widget's own preferences file, "widget_<id>", under the keys that
 * WidgetSettingsFragment and WidgetUpdateTask use.
 */
class WidgetPreferences {
	private final Context context;
	private final int widgetId;
	private final SharedPreferences prefs;

	WidgetPreferences(Context context, int widgetId) {
		this.context = context;
		this.widgetId = widgetId;
		this.prefs = context.getSharedPreferences("widget_" + String.valueOf(widgetId), Context.MODE_PRIVATE);
	}

	/**
	 * The widget's name, with the same default as the settings screen: the resource text followed
	 * by the id.
	 */
	String getTitle() {
		return prefs.getString("WidgetName", context.getString(R.string.txt_WidgetName) + widgetId);
	}

	/**
	 * The quote the widget shows now.
	 */
	String getDescription() {
		return prefs.getString("CurrentQuote", context.getString(R.string.default_quote));
	}

	void setQuoteText(String quoteText) {
		prefs.edit().putString("CurrentQuote", quoteText).commit();
	}

	void setAuthorText(String authorText) {
		prefs.edit().putString("CurrentQuoteAuthor", authorText).commit();
	}

	void setQuoteId(int quoteId) {
		prefs.edit().putInt("CurrentQuoteId", quoteId).commit();
	}
}
