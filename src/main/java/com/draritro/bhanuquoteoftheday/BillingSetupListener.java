/*
 * Handles the end of billing setup for the activity. On failure it clears the shared static
 * billing helper. On success it asks that helper to restore purchases through the activity's
 * purchase listener.
 */
package com.draritro.bhanuquoteoftheday;

import com.draritro.bhanuquoteoftheday.billing.util.BillingResult;
import com.draritro.bhanuquoteoftheday.billing.util.SetupFinishedListener;

class BillingSetupListener implements SetupFinishedListener {
	final slidingMenuActivity activity;
	BillingSetupListener(slidingMenuActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onSetupFinished(BillingResult result) { 
		if(!result.isSuccess())
		{
			
			slidingMenuActivity.billingHelper = null;
			
		}
		else
		{
			slidingMenuActivity.billingHelper.restorePurchases(activity.purchaseListener);
		}
	}

}
