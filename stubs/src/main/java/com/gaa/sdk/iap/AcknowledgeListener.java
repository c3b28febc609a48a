// Stand-in for the ONE store GAA IAP SDK (com.gaa.sdk.iap): not the real library.
// Gets the outcome of acknowledging a purchase.
package com.gaa.sdk.iap;

public interface AcknowledgeListener {
    void onAcknowledgeResponse(IapResult iapResult, PurchaseData purchaseData);
}
