package com.draritro.bhanuquoteoftheday.billing.util;

/**
 * One bought item, named by its sku.
 */
public class BillingPurchase {
	private final String sku;

	public BillingPurchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
