/*
 * BillingHelper.launchPurchaseFlow calls this; purchase is null unless the result is a success.
 */
package com.draritro.bhanuquoteoftheday.billing.util;

public interface PurchaseListener {
	void onPurchaseFinished(BillingResult result, BillingPurchase purchase);
}
