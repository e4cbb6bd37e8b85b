/*
 * After an inventory query that did not fail, asks the shared billing helper to consume the tip
 * purchase and report to the activity's shared consume listener.
 */
package com.draritro.bhanuquoteoftheday;

import com.draritro.bhanuquoteoftheday.billing.util.BillingInventory;
import com.draritro.bhanuquoteoftheday.billing.util.BillingResult;
import com.draritro.bhanuquoteoftheday.billing.util.InventoryListener;

class TipInventoryListener implements InventoryListener {

	@Override
	public void onQueryInventoryFinished( BillingResult result, BillingInventory inv) {
		if(!result.isFailure())
		{
			slidingMenuActivity.billingHelper.consumeAsync(inv.getPurchase("com.example.quotes.tip"), slidingMenuActivity.consumeListener);
		}
		
	}

}
