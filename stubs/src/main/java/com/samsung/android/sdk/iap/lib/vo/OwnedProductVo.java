// Stand-in for the Samsung In-App Purchase library (com.samsung.android.sdk.iap.lib): not the real library.
// An owned, not yet consumed purchase, as listed by IapHelper.getOwnedList.
package com.samsung.android.sdk.iap.lib.vo;

public final class OwnedProductVo {
    private final String itemId;
    private final String purchaseId;
    private final Double itemPrice;
    private final String currencyCode;

    public OwnedProductVo(String itemId, String purchaseId, Double itemPrice, String currencyCode) {
        this.itemId = itemId;
        this.purchaseId = purchaseId;
        this.itemPrice = itemPrice;
        this.currencyCode = currencyCode;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public Double getItemPrice() {
        return itemPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    @Override
    public String toString() {
        return "OwnedProductVo{itemId=" + itemId + ", purchaseId=" + purchaseId + ", itemPrice=" + itemPrice
                + ", currencyCode=" + currencyCode + "}";
    }
}
