// Stand-in for the ONE store GAA IAP SDK (com.gaa.sdk.iap): not the real library.
// The product ids and the product type a details query asks for.
package com.gaa.sdk.iap;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetailsParams {
    final List<String> productIdList;
    final String productType;

    private ProductDetailsParams(List<String> productIdList, String productType) {
        this.productIdList = productIdList;
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<String> productIdList = new ArrayList<>();
        private String productType;

        public Builder setProductIdList(List<String> productIdList) {
            this.productIdList = new ArrayList<>(productIdList);
            return this;
        }

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public ProductDetailsParams build() {
            return new ProductDetailsParams(productIdList, productType);
        }
    }
}
