// Stand-in for the Google Play Billing library (com.android.billingclient.api): not the real library.
// Gets the answer of BillingClient.consumeAsync.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
