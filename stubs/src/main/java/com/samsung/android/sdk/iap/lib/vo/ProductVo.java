// Stand-in for the Samsung In-App Purchase library (com.samsung.android.sdk.iap.lib): not the real library.
// One product found by IapHelper.getProductsDetails.
package com.samsung.android.sdk.iap.lib.vo;

public final class ProductVo {
    private final String itemId;
    private final Double itemPrice;
    private final String currencyCode;

    public ProductVo(String itemId, Double itemPrice, String currencyCode) {
        this.itemId = itemId;
        this.itemPrice = itemPrice;
        this.currencyCode = currencyCode;
    }

    public String getItemId() {
        return itemId;
    }

    @Override
    public String toString() {
        return "ProductVo{itemId=" + itemId + ", itemPrice=" + itemPrice + ", currencyCode=" + currencyCode + "}";
    }
}
