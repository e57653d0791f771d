// Stand-in for Play Billing 1.x (a billing service, not served here and not rebuilt): the store
// answers unpaid. Nothing is ever bought through it. A purchase as the store reports it, in JSON ("purchaseToken").
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject purchase;

    public Purchase(String json, String signature) throws JSONException {
        purchase = new JSONObject(json);
    }

    public String getPurchaseToken() {
        return purchase.optString("purchaseToken");
    }
}
