// Stand-in for the Samsung In-App Purchase library (com.samsung.android.sdk.iap.lib): not the real library.
// One consumed purchase, as answered by IapHelper.consumePurchasedItems.
package com.samsung.android.sdk.iap.lib.vo;

public final class ConsumeVo {
    private final String purchaseId;

    public ConsumeVo(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    @Override
    public String toString() {
        return "ConsumeVo{purchaseId=" + purchaseId + "}";
    }
}
