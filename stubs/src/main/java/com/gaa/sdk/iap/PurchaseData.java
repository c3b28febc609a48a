// Stand-in for the ONE store GAA IAP SDK (com.gaa.sdk.iap): not the real library.
// A completed purchase: order id, package name, product id, purchase token, developer payload, and the
// original JSON these were read from.
package com.gaa.sdk.iap;

public final class PurchaseData {
    private final String orderId;
    private final String packageName;
    private final String productId;
    private final String purchaseToken;
    private final String developerPayload;
    private final String originalJson;

    PurchaseData(String orderId, String packageName, String productId, String purchaseToken,
                 String developerPayload, String originalJson) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.developerPayload = developerPayload;
        this.originalJson = originalJson;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    @Override
    public String toString() {
        return "PurchaseData: " + originalJson;
    }
}
