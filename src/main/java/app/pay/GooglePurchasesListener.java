/*
 * Handles each Google Play purchase-flow update and routes it by response code. On OK, each
 * returned purchase whose product list contains the manager's pendingOrderId goes to
 * handlePurchase with the manager's stored product details and replenish false. A null list or a
 * null or empty pending ID is treated as a failure. An already-owned item re-runs the manager's
 * purchase query. Cancellation and other errors report results through the SDK callback. A
 * disconnected service reports failure and then re-runs init with the same activity and callback.
 */
package app.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.StringUtil;
import com.alritor.utils.XBTLogUtil;

import java.util.List;

/**
 * 这里是支付开始到结束的回调，回调方法中获取支付情况并处理订单
 */
public final class GooglePurchasesListener implements PurchasesUpdatedListener {

    public final GooglePayManager manager;

    public GooglePurchasesListener(GooglePayManager googlePayManager) {
        this.manager = googlePayManager;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int responseCode;
        // A null result is logged and dropped without reporting anything to the game.
        if (billingResult == null) {
            XBTLogUtil.e("onPurchasesUpdated: null BillingResult");
            return;
        }

        responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        XBTLogUtil.d("onPurchasesUpdated: " + responseCode + " " + debugMessage);
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                if (list != null && manager.pendingOrderId != null && !manager.pendingOrderId.equals("")) {
                    XBTLogUtil.d("onPurchasesUpdated: purchases is " + list.toString());
                    for (Purchase purchase : list) {
                        //匹配待支付的商品ID，处理订单
                        for (int j = 0; j < purchase.getProducts().size(); j++) {
                            if (manager.pendingOrderId.equals(purchase.getProducts().get(j))) {
                                manager.handlePurchase(purchase, manager.productDetails, false);
                            }
                        }
                    }
                } else {
                    // Handle null purchases
                    XBTLogUtil.e("onPurchasesUpdated: null purchases");
                    if (manager.callback != null) {
                        // 支付失败
                        XBTSdk.getInstance().getResultCallback().onResult(
                                11,
                                StringUtil.toJSON("{msg:'支付失败'}"));
                    }
                }
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                //用户已拥有这个商品，无法再购买它
                manager.queryPurchases();
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                // 用户取消
                XBTLogUtil.e("PurchasesUpdated - user cancelled the purchase flow");
                // Cancellation always sends result 18, and also sends 11 when a manager callback
                // exists, so the game can receive two results for one cancel.
                XBTSdk.getInstance().getResultCallback().onResult(
                        18,
                        StringUtil.toJSON("{msg:'支付取消'}"));
                if (manager.callback != null) {
                    // 支付失败
                    XBTSdk.getInstance().getResultCallback().onResult(
                            11,
                            StringUtil.toJSON("{msg:'支付失败'}"));
                }
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                // 支付服务已断开
                if (manager.callback != null) {
                    // 支付失败
                    XBTSdk.getInstance().getResultCallback().onResult(
                            11,
                            StringUtil.toJSON("{msg:'支付失败'}"));
                }
                //重新建立连接
                manager.init(manager.activity, manager.callback);
                break;
            default:
                if (manager.callback != null) {
                    // 支付失败
                    XBTSdk.getInstance().getResultCallback().onResult(
                            11,
                            StringUtil.toJSON("{msg:'支付失败'}"));
                }
                break;
        }
    }

}
