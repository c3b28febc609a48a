/*
 * Receives a successful Huawei IAP product query and reads the list of product info from its
 * result.
 */
package app.pay;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.ProductInfoResult;

public final class HmsProductInfoListener implements OnSuccessListener<ProductInfoResult> {

    @Override
    public void onSuccess(ProductInfoResult result) {
        // result中有所查询成功的商品信息
        result.getProductInfoList();
    }
}
