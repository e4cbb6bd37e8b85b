/*
 * BillingHelper.startSetup calls this with the store's billing-support answer as a result code.
 */
package com.draritro.bhanuquoteoftheday.billing.util;

public interface SetupFinishedListener {
	void onSetupFinished(BillingResult result);
}
