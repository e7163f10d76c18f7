// Stand-in for Google Play billing (a billing service, not rebuilt here). The store's buy
// screen is an Intent started for a result, and what this device owns is kept in its
// SharedPreferences. It answers unpaid: only the buy screen's paid answer makes a purchase.
package com.android.googleplay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final String ITEM_TYPE_INAPP = "inapp";
	public static final String ACTION_BUY = "com.android.vending.billing.BUY";
	public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public static class IabAsyncInProgressException extends Exception {
		public IabAsyncInProgressException(String message) {
			super(message);
		}
	}

	private final SharedPreferences owned;
	private boolean debugLog;
	private boolean setupDone;
	private String asyncOperation;
	private int purchaseRequestCode;
	private OnIabPurchaseFinishedListener purchaseListener;

	/**
	 * base64PublicKey is ignored, and no signature is ever checked, unlike Google's sample helper,
	 * which checks each purchase against that key.
	 */
	public IabHelper(Context context, String base64PublicKey) {
		owned = context.getSharedPreferences("googleplay_owned", Context.MODE_PRIVATE);
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	private void logDebug(String message) {
		if (debugLog)
			Log.d("IabHelper", message);
	}

	private void checkSetupDone(String operation) {
		if (!setupDone)
			throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
	}

	private void flagStartAsync(String operation) throws IabAsyncInProgressException {
		if (asyncOperation != null)
			throw new IabAsyncInProgressException("Can't start async operation (" + operation
					+ ") because another async operation (" + asyncOperation + ") is in progress.");
		asyncOperation = operation;
	}

	/**
	 * Setup ends at once and calls the listener before this returns; the sample helper binds to
	 * the Play billing service and answers later.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		setupDone = true;
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void disposeWhenFinished() {
		logDebug("Disposing.");
		setupDone = false;
	}

	public Inventory queryInventory() throws IabException {
		checkSetupDone("queryInventory");
		Inventory inventory = new Inventory();
		try {
			for (Object value : owned.getAll().values()) {
				JSONObject o = new JSONObject((String) value);
				Purchase p = new Purchase(o.getString("itemType"), o.getString("json"), o.getString("signature"));
				inventory.purchases.put(p.sku, p);
			}
		} catch (JSONException e) {
			throw new IabException(new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing owned purchases."));
		}
		return inventory;
	}

	/**
	 * The listener runs on the caller's thread before this returns, where the sample runs the
	 * query on a background thread and posts the answer to the UI thread.
	 */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
		flagStartAsync("refresh inventory");
		IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
		Inventory inventory = null;
		try {
			inventory = queryInventory();
		} catch (IabException e) {
			result = e.result;
		}
		asyncOperation = null;
		listener.onQueryInventoryFinished(result, inventory);
	}

	public void consume(Purchase purchase) throws IabException {
		Purchase mine = queryInventory().getPurchase(purchase.sku);
		if (mine == null || !mine.token.equals(purchase.token))
			throw new IabException(new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.sku));
		owned.edit().remove(purchase.sku).commit();
		logDebug("Consumed " + purchase.sku);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
		flagStartAsync("consume");
		IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.sku);
		try {
			consume(purchase);
		} catch (IabException e) {
			result = e.result;
		}
		asyncOperation = null;
		listener.onConsumeFinished(purchase, result);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
		checkSetupDone("launchPurchaseFlow");
		flagStartAsync("launchPurchaseFlow");
		purchaseRequestCode = requestCode;
		purchaseListener = listener;
		logDebug("Launching buy intent for " + sku);
		act.startActivityForResult(new Intent(ACTION_BUY).putExtra("sku", sku)
				.putExtra("developerPayload", extraData), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != purchaseRequestCode || purchaseListener == null)
			return false;
		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		asyncOperation = null;
		String json = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
		String signature = data == null ? null : data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
		// Any result other than RESULT_OK, and any missing data, is reported as USER_CANCELED; the
		// RESPONSE_CODE extra that the sample helper reads is not looked at.
		if (resultCode != Activity.RESULT_OK || json == null || signature == null) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase not paid."), null);
			return true;
		}
		try {
			Purchase p = new Purchase(ITEM_TYPE_INAPP, json, signature);
			owned.edit().putString(p.sku, new JSONObject().put("itemType", p.itemType).put("json", json)
					.put("signature", signature).toString()).commit();
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), p);
		} catch (JSONException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
		}
		return true;
	}
}
