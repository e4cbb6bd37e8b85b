/*
 * Reacts to any broadcast by starting ImportQuoteService with action "QUOTEUPDATE"; the received
 * intent's action and extras are neither read nor passed on.
 */
package com.draritro.bhanuquoteoftheday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ImportServiceCallReceiver extends BroadcastReceiver {

	public ImportServiceCallReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Intent importIntent = new Intent(context, ImportQuoteService.class);
		importIntent.setAction("QUOTEUPDATE");

		context.startService(importIntent);

	}

}
