// Stand-in for the Samsung In-App Purchase library (com.samsung.android.sdk.iap.lib): not the real library.
// Gets the answer of IapHelper.getProductsDetails.
package com.samsung.android.sdk.iap.lib.listener;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;

import java.util.ArrayList;

public interface OnGetProductsDetailsListener {
    void onGetProducts(ErrorVo errorVo, ArrayList<ProductVo> productList);
}
