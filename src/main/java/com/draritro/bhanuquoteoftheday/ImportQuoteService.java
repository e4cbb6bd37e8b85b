package com.draritro.bhanuquoteoftheday;

import android.app.IntentService;
import android.content.Intent;

import com.draritro.bhanuquoteoftheday.data.QuoteRepository;

/**
 * Adds the bundled quotes that are new since the last install. Started with the action
 * "QUOTEUPDATE" by ImportServiceCallReceiver after the app is updated; quotes whose recordid is
 * already stored are left as they are.
 */
public class ImportQuoteService extends IntentService {

	private static final String ACTION_QUOTEUPDATE = "QUOTEUPDATE";

	public ImportQuoteService() {
		super("ImportQuoteService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null && ACTION_QUOTEUPDATE.equals(intent.getAction())) {
			new QuoteRepository(this).importNewQuotes();
		}
	}
}
