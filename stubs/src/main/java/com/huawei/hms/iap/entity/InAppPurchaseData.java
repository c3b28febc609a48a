// Stand-in for the Huawei IAP SDK (com.huawei.hms.iap.entity), not the real library:
// a purchase, parsed from the purchase JSON the store hands back (keys: orderId, productId,
// purchaseToken, developerPayload, purchaseState (0 = purchased), purchaseType (0 = consumable),
// price, currency).
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String purchaseData) throws JSONException {
        this.json = new JSONObject(purchaseData);
    }

    public String getOrderID() {
        return json.optString("orderId");
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", -1);
    }

    public int getPurchaseType() {
        return json.optInt("purchaseType", 0);
    }

    public long getPrice() {
        return json.optLong("price");
    }

    public String getCurrency() {
        return json.optString("currency", null);
    }
}
