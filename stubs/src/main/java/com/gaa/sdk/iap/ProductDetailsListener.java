// Stand-in for the ONE store GAA IAP SDK (com.gaa.sdk.iap): not the real library.
// Gets the details of the products asked for.
package com.gaa.sdk.iap;

import java.util.List;

public interface ProductDetailsListener {
    void onProductDetailsResponse(IapResult iapResult, List<ProductDetail> productDetails);
}
