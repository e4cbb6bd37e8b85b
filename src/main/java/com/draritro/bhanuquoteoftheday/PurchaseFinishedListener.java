/*
 * Handles the end of a purchase flow. When the result is not a failure, it matches the bought SKU,
 * records the matching unlock or tip flags in shared preferences, and thanks the user with a long
 * toast.
 */
package com.draritro.bhanuquoteoftheday;

import android.widget.Toast;

import com.draritro.bhanuquoteoftheday.billing.util.BillingPurchase;
import com.draritro.bhanuquoteoftheday.billing.util.BillingResult;
import com.draritro.bhanuquoteoftheday.billing.util.PurchaseListener;

class PurchaseFinishedListener implements PurchaseListener {
	@Override 
	public void onPurchaseFinished(BillingResult result, BillingPurchase purchase) 
	{
		if(!result.isFailure())
		{
			// A tip also unlocks the app, so both flags are set to true.
			if(purchase.getSku().equals("com.example.quotes.tip"))
			{
				myApplication.sharedPrefs.edit().putBoolean("istipgiven", true).commit();
				myApplication.sharedPrefs.edit().putBoolean("isappunlocked", true).commit();
				Toast.makeText(myApplication.appContext, myApplication.appContext.getString(R.string.txt_ThanksForBuy),Toast.LENGTH_LONG).show();
											
			}
						
			else if(purchase.getSku().equals("com.example.quotes.unlock"))
			{ //unlock the app
				// The unlock purchase sets only the unlock flag; a SKU that matches neither branch
				// changes nothing and shows no toast.
				myApplication.sharedPrefs.edit().putBoolean("isappunlocked", true).commit();
				Toast.makeText(myApplication.appContext,myApplication.appContext.getString(R.string.txt_ThanksForBuy),Toast.LENGTH_LONG).show();
			}
				
							
		}
		
		
	}

}
