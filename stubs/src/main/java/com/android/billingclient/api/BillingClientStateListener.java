// Stand-in for the Google Play Billing library (com.android.billingclient.api): not the real library.
// Gets the outcome of BillingClient.startConnection.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
