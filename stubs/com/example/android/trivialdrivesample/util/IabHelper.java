/*
 * Stand-in for the Google Play in-app billing helper. No store is behind it: setup succeeds, the
 * inventory holds what was bought here and not yet consumed, and a purchase answers unpaid (the
 * user cancelled) unless a test's own call to setPaid(true) says the buyer pays. A stand-in has
 * no store key, so purchases carry an empty signature.
 */
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private static final Inventory owned = new Inventory();
	private static boolean paid;
	private static int orders;

	/**
	 * Ignores both arguments, unlike the sample helper, which keeps the key to verify purchase
	 * signatures.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	public static void setPaid(boolean buyerPays) {
		paid = buyerPays;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	/**
	 * Answers at once on the calling thread, unlike the sample helper, which queries on a
	 * background thread and posts the answer to the UI thread.
	 */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		inventory.purchases.putAll(owned.purchases);
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		if (!paid) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
			return;
		}
		String json;
		try {
			json = new JSONObject().put("orderId", "order-" + ++orders).put("productId", sku).put("purchaseState", 0).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		Purchase purchase = new Purchase(sku, json, "");
		owned.purchases.put(sku, purchase);
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		owned.purchases.remove(purchase.sku);
		listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.sku));
	}

	/** The purchase flow answers at once, so no activity result is ever its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
