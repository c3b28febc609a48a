// Stand-in for the Google Play Billing library (com.android.billingclient.api): not the real library.
// Gets the answer of BillingClient.acknowledgePurchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
