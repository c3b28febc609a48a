// Stand-in for the Huawei IAP SDK (com.huawei.hms.iap.entity), not the real library:
// a query for product details.
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoReq {
    private int priceType;
    private List<String> productIds;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }
}
