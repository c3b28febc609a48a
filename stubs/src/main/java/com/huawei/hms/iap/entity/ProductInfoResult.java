// Stand-in for the Huawei IAP SDK (com.huawei.hms.iap.entity), not the real library:
// the product details found. The stand-in has no product catalogue, so the list is empty.
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoResult {
    private final List<Object> productInfoList;

    public ProductInfoResult(List<Object> productInfoList) {
        this.productInfoList = productInfoList;
    }

    public List<Object> getProductInfoList() {
        return productInfoList;
    }
}
