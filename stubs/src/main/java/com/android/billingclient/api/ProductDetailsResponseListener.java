// Stand-in for the Google Play Billing library (com.android.billingclient.api): not the real library.
// Gets the answer of BillingClient.queryProductDetailsAsync.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult);
}
