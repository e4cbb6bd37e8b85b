package com.draritro.bhanuquoteoftheday.billing.util;

import playstore.PlayStoreStandIn;

/**
 * Talks to the store's in-app billing service and hands each answer to the listener given. The
 * store here is the stand-in in stubs/, which answers at once, so every listener is called before
 * the method returns.
 */
public class BillingHelper {

	public void startSetup(SetupFinishedListener listener) {
		listener.onSetupFinished(new BillingResult(PlayStoreStandIn.isBillingSupported()));
	}

	/**
	 * Queries the items that are owned now.
	 */
	public void restorePurchases(InventoryListener listener) {
		BillingInventory inventory = new BillingInventory();
		for (String sku : PlayStoreStandIn.getPurchases()) {
			inventory.addPurchase(new BillingPurchase(sku));
		}
		listener.onQueryInventoryFinished(new BillingResult(PlayStoreStandIn.RESULT_OK), inventory);
	}

	/**
	 * The purchase is handed on only when the store completed it.
	 */
	public void launchPurchaseFlow(String sku, PurchaseListener listener) {
		BillingResult result = new BillingResult(PlayStoreStandIn.buy(sku));
		listener.onPurchaseFinished(result, result.isSuccess() ? new BillingPurchase(sku) : null);
	}

	/**
	 * Uses up an owned item so that it can be bought again; an item not owned (null) fails.
	 */
	public void consumeAsync(BillingPurchase purchase, ConsumeListener listener) {
		int response = purchase == null ? PlayStoreStandIn.RESULT_ITEM_NOT_OWNED
				: PlayStoreStandIn.consume(purchase.getSku());
		listener.onConsumeFinished(purchase, new BillingResult(response));
	}
}
