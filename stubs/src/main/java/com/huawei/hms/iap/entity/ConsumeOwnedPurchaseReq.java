// Stand-in for the Huawei IAP SDK (com.huawei.hms.iap.entity), not the real library:
// a request to consume the owned purchase with this purchase token.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseReq {
    private String purchaseToken;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
