/*
 * Syncs the stored unlock flag with the billing inventory after a query. Owning either the unlock
 * or the tip SKU sets it true, and owning neither sets it false.
 */
package com.draritro.bhanuquoteoftheday;

import com.draritro.bhanuquoteoftheday.billing.util.BillingInventory;
import com.draritro.bhanuquoteoftheday.billing.util.BillingResult;
import com.draritro.bhanuquoteoftheday.billing.util.InventoryListener;

class PurchaseQueryListener implements InventoryListener {
	final slidingMenuActivity activity;
	PurchaseQueryListener(slidingMenuActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onQueryInventoryFinished(BillingResult result, BillingInventory inv) {
		// A failed query leaves the stored flag untouched, so the last known state stays in force.
		if(!result.isFailure())
		{
			boolean ispaid=inv.hasPurchase("com.example.quotes.unlock");
			boolean istipped=inv.hasPurchase("com.example.quotes.tip");
			
			if(ispaid||istipped)
			{
				myApplication.sharedPrefs.edit().putBoolean("isappunlocked", true).commit();
			}
			else{
				myApplication.sharedPrefs.edit().putBoolean("isappunlocked", false).commit();
			}
			
			
		}
		
	}

}
