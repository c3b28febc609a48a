// Stand-in for the Samsung In-App Purchase library (com.samsung.android.sdk.iap.lib): not the real library.
// A purchase made by IapHelper.startPayment (only when a test armed one).
package com.samsung.android.sdk.iap.lib.vo;

public final class PurchaseVo {
    private final String itemId;
    private final String purchaseId;
    private final String orderId;
    private final Double itemPrice;
    private final String currencyCode;
    private final String passThroughParam;

    public PurchaseVo(String itemId, String purchaseId, String orderId, Double itemPrice, String currencyCode,
                      String passThroughParam) {
        this.itemId = itemId;
        this.purchaseId = purchaseId;
        this.orderId = orderId;
        this.itemPrice = itemPrice;
        this.currencyCode = currencyCode;
        this.passThroughParam = passThroughParam;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getOrderId() {
        return orderId;
    }

    public Double getItemPrice() {
        return itemPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    @Override
    public String toString() {
        return "PurchaseVo{itemId=" + itemId + ", purchaseId=" + purchaseId + ", orderId=" + orderId
                + ", itemPrice=" + itemPrice + ", currencyCode=" + currencyCode
                + ", passThroughParam=" + passThroughParam + "}";
    }
}
