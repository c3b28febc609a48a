// Stand-in for the Huawei IAP SDK (com.huawei.hms.iap.entity), not the real library:
// a query for the purchases the user owns (not yet consumed) of one price type.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    private int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
