/*
 * BillingHelper.restorePurchases calls this once with RESULT_OK and the items owned now.
 */
package com.draritro.bhanuquoteoftheday.billing.util;

public interface InventoryListener {
	void onQueryInventoryFinished(BillingResult result, BillingInventory inv);
}
