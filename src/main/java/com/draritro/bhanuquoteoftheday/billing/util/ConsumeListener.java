/*
 * BillingHelper.consumeAsync calls this with the purchase, possibly null, and the store's result.
 */
package com.draritro.bhanuquoteoftheday.billing.util;

public interface ConsumeListener {
	void onConsumeFinished(BillingPurchase purchase, BillingResult result);
}
