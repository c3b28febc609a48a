// Stand-in for the ONE store GAA IAP SDK (com.gaa.sdk.iap): not the real library.
// Gets the outcome of consuming a purchase.
package com.gaa.sdk.iap;

public interface ConsumeListener {
    void onConsumeResponse(IapResult iapResult, PurchaseData purchaseData);
}
