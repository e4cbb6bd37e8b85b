package com.draritro.bhanuquoteoftheday.billing.util;

/**
 * The store's answer to one billing call, as a response code: 0 is success.
 */
public class BillingResult {
	private final int response;

	public BillingResult(int response) {
		this.response = response;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
