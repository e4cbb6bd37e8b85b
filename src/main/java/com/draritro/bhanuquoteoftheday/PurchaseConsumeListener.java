/*
 * Callback for a finished consumption of a billing purchase; it checks whether the result
 * succeeded but takes no action on either outcome.
 */
package com.draritro.bhanuquoteoftheday;

import com.draritro.bhanuquoteoftheday.billing.util.BillingPurchase;
import com.draritro.bhanuquoteoftheday.billing.util.BillingResult;
import com.draritro.bhanuquoteoftheday.billing.util.ConsumeListener;

class PurchaseConsumeListener implements ConsumeListener{

	@Override
	public void onConsumeFinished(BillingPurchase purchase, BillingResult result) {

		if(result.isSuccess())
		{
			
		}
		
	}	

}
