// Stand-in for the Huawei IAP SDK (com.huawei.hms.iap.entity), not the real library:
// the answer to a successful consume: the purchase data that was consumed.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
    private final String consumePurchaseData;

    public ConsumeOwnedPurchaseResult(String consumePurchaseData) {
        this.consumePurchaseData = consumePurchaseData;
    }
}
