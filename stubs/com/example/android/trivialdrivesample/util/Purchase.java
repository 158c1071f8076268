/*
 * Stand-in for the Google Play in-app billing helper: one bought product.
 */
package com.example.android.trivialdrivesample.util;

public class Purchase {
	final String sku;
	private final String originalJson;
	private final String signature;

	/**
	 * Takes the sku as given rather than parsing it from the purchase JSON.
	 */
	Purchase(String sku, String originalJson, String signature) {
		this.sku = sku;
		this.originalJson = originalJson;
		this.signature = signature;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}
}
