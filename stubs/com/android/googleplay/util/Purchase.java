// Stand-in for Google Play billing (a billing service, not rebuilt here).
package com.android.googleplay.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	final String itemType;
	final String originalJson;
	final String signature;
	final String sku;
	final String token;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		this.itemType = itemType;
		this.originalJson = jsonPurchaseInfo;
		this.signature = signature;
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		sku = o.optString("productId");
		// Only purchaseToken is read here; the sample Purchase first takes a token key.
		token = o.optString("purchaseToken");
	}

	public String getItemType() {
		return itemType;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		return "PurchaseInfo(type:" + itemType + "):" + originalJson;
	}
}
