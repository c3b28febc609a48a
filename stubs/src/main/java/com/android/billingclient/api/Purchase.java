// Stand-in for the Google Play Billing library (com.android.billingclient.api): not the real library.
// A purchase made by the stand-in BillingClient's purchase flow (only when a test armed one with
// BillingClient.setTestPurchase(true)). Its getters return what it was made with; its state is
// always PURCHASED and it is not acknowledged.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private static final int PURCHASE_STATE_PURCHASED = 1;

    private final String orderId;
    private final String packageName;
    private final String productId;
    final String productType;
    private final String purchaseToken;
    private final String obfuscatedAccountId;

    Purchase(String orderId, String packageName, String productId, String productType, String purchaseToken,
             String obfuscatedAccountId) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.productId = productId;
        this.productType = productType;
        this.purchaseToken = purchaseToken;
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        // Always PURCHASED (1) in this stub, unlike the library, which reads the state from the
        // purchase JSON and can also report PENDING.
        return PURCHASE_STATE_PURCHASED;
    }

    public boolean isAcknowledged() {
        // Always false here, while the library reports whether the purchase was acknowledged.
        return false;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return new AccountIdentifiers(obfuscatedAccountId);
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("packageName", packageName);
            json.put("productId", productId);
            json.put("purchaseToken", purchaseToken);
            json.put("obfuscatedAccountId", obfuscatedAccountId);
            json.put("acknowledged", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return "Purchase. Json: " + json;
    }
}
