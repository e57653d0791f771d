// Stand-in for Play Billing 1.x (a billing service, not served here and not rebuilt): the store
// answers unpaid. Nothing is ever bought through it. A product as the store describes it, in JSON ("productId", "price").
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject details;

    public SkuDetails(String json) throws JSONException {
        details = new JSONObject(json);
    }

    public String getSku() {
        return details.optString("productId");
    }

    public String getPrice() {
        return details.optString("price");
    }
}
