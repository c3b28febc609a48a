// Stand-in for the ONE store GAA IAP SDK (com.gaa.sdk.iap): not the real library.
// One product's details: id, type ("inapp" / "subscription"), title and price (micros, as text, and currency).
package com.gaa.sdk.iap;

public final class ProductDetail {
    private final String productId;
    private final String type;
    private final String title;
    private final String priceAmountMicros;
    private final String priceCurrencyCode;

    ProductDetail(String productId, String type, String title, String priceAmountMicros, String priceCurrencyCode) {
        this.productId = productId;
        this.type = type;
        this.title = title;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    @Override
    public String toString() {
        return "ProductDetail{productId=" + productId + ", type=" + type + ", title=" + title
                + ", priceAmountMicros=" + priceAmountMicros + ", priceCurrencyCode=" + priceCurrencyCode + "}";
    }
}
