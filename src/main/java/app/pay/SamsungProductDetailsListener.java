/*
 * Second step of a Samsung payment: the product query result arrives here and either ends the flow
 * or hands each product to the owner's iapHelper. On a nonzero error code it logs a formatted
 * message and, if the owner holds a ChannelRefHolder, calls PlatformManager.notifyPayResult for
 * that channel with null. The owner SamsungPayManager supplies both the callback and iapHelper,
 * and payParam carries the game's order.
 */
package app.pay;

import app.account.PlatformManager;
import app.account.ChannelRefHolder;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.XBTLogUtil;

import java.util.ArrayList;

/**
 * Receives Samsung product details and starts one payment per returned product. Every payment uses
 * the same game order id.
 */
public final class SamsungProductDetailsListener implements OnGetProductsDetailsListener {
    public final SamsungPayManager owner;
    public final XBTPayParam payParam;

    public SamsungProductDetailsListener(SamsungPayManager owner, XBTPayParam payParam) {
        this.owner = owner;
        this.payParam = payParam;
    }

    @Override
    public final void onGetProducts(ErrorVo errorVo, ArrayList<ProductVo> productList) {
        XBTLogUtil.i("handlePurchase:onGetProducts result: " + productList);

        // A null ErrorVo ends the flow without starting any payment.
        if (null == errorVo) {
            return;
        }

        int errorCode = errorVo.getErrorCode();
        // Built before the code is checked. Example: code 1, error "x", extra "y" gives
        // "queryProduct failed. code: 1, error: x, extra: y".
        String productQueryError = String.format("queryProduct failed. code: %s, error: %s, extra: %s", errorCode, errorVo.getErrorString(), errorVo.getExtraString());

        // A nonzero code logs the error and returns, so no payment starts.
        if (errorCode != 0) {//失败
            XBTLogUtil.e(productQueryError);

            // With no callback on the owner the error is only logged, and the method still
            // returns.
            ChannelRefHolder _inAppPurchaseCallback = owner.callback;

            if (null != _inAppPurchaseCallback) {
                String errorString = errorVo.getErrorString();
                if (errorCode != 0) {
                    PlatformManager.notifyPayResult(_inAppPurchaseCallback.channel, null);
                }
                XBTLogUtil.d("Samsung\uff0c result\uff1acode: " + errorCode + ", message: " + errorString);
            }

            return;
        } else if (null == productList) {
            return;
        }

        XBTLogUtil.i("handlePurchase _productList: " + productList);

        //调第三方支付操作
        for (ProductVo productVo : productList) {
            XBTLogUtil.i("handlePurchase productVo: " + productVo);
            XBTLogUtil.i("handlePurchase productVo.getItemId(): " + productVo.getItemId());
            String productId = productVo.getItemId();
            String orderId = payParam.getOrderID();
            // Each payment gets its own listener, bound to that product id.
            owner.iapHelper.startPayment(productId, orderId, new SamsungPaymentListener(owner, productId));
        }
    }
}
