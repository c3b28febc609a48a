// Stand-in for the ONE store GAA IAP SDK (com.gaa.sdk.iap): not the real library.
// Gets the outcome of PurchaseClient.startConnection.
package com.gaa.sdk.iap;

public interface PurchaseClientStateListener {
    void onSetupFinished(IapResult iapResult);

    void onServiceDisconnected();
}
