/*
 * Handles the Samsung IAP result of consuming purchased items. On a nonzero error code it logs the
 * error and returns. On success with a list, it notifies the channel held in owner.callback and
 * clears the cached Samsung wallet entry for productKey. It then sends a shipment_success event
 * for each consumed item, plus a replenishment_success event when the replenishment flag is set.
 */
package app.pay;

import account.AccountApi;
import app.account.PlatformManager;
import app.account.ChannelRefHolder;
import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.alritor.openapi.XBTSdk;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.UserDateCacheUtil;
import com.alritor.utils.XBTLogUtil;

import java.util.ArrayList;

public final class PurchaseConsumeListener implements OnConsumePurchasedItemsListener {
    public final SamsungPayManager owner;
    public final String productKey;
    public final String productId;
    public final String extraId;
    /**
     * When true, an extra replenishment_success event log keyed by extraId is sent after the
     * shipment events.
     */
    public final boolean replenishment;
    public final XBTPayParam payParam;

    public PurchaseConsumeListener(SamsungPayManager owner, XBTPayParam payParam, String productKey, boolean replenishment, String productId, String extraId) {
        this.owner = owner;
        this.payParam = payParam;
        this.productKey = productKey;
        this.replenishment = replenishment;
        this.productId = productId;
        this.extraId = extraId;
    }

    @Override
    public final void onConsumePurchasedItems(ErrorVo errorVo, ArrayList<ConsumeVo> consumeList) {
        // A null errorVo gives no result to read, so nothing is notified or cleared.
        if (null == errorVo) {
            return;
        }

        // Get the result.
        int errorCode = errorVo.getErrorCode();
        String purchaseError = String.format("XBTSamsungPay:consumePurchasedItems failed. code: %s, error: %s, extra: %s", errorCode, errorVo.getErrorString(), errorVo.getExtraString());

        // Any nonzero code ends here, without notifying a payment result or touching the wallet
        // cache.
        if (errorCode != 0) {//失败
            XBTLogUtil.e(purchaseError);

            ChannelRefHolder _inAppPurchaseCallback = owner.callback;

            if (null != _inAppPurchaseCallback) {
                String errorString = errorVo.getErrorString();
                if (errorCode == 0) {
                    PlatformManager.notifyPayResult(_inAppPurchaseCallback.channel, payParam);
                }
                XBTLogUtil.d("Samsung\uff0c result\uff1acode: " + errorCode + ", message: " + errorString);
            }

            return;
        } else if (null == consumeList) {
            return;
        }

        ChannelRefHolder _inAppPurchaseCallback = owner.callback;

        if (null != _inAppPurchaseCallback) {
            if (errorCode == 0) {
                PlatformManager.notifyPayResult(_inAppPurchaseCallback.channel, payParam);
            }
            XBTLogUtil.d("Samsung\uff0c result\uff1acode: " + errorCode + ", message: success");
        }

        String orderId = null;

        // payParam may be null, in which case the events below carry a null order id.
        if (null != payParam) {
            orderId = payParam.getOrderID();
        }

        // This runs even when consumeList is empty; the loop below then sends no shipment events.
        UserDateCacheUtil.clearSamsungWallet(XBTSdk.getInstance().getActivity(), productKey);

        XBTLogUtil.i("handlePurchase _consumeList: " + consumeList);

        for (ConsumeVo consumeVo : consumeList) {
            AccountApi.sendEventLogWithExt("shipment_success", null, "samsung", orderId, consumeVo.getPurchaseId());
        }

        if (replenishment) {
            XBTLogUtil.d("补单成功：" + "productId：" + productId);
            AccountApi.sendEventLogWithExt("replenishment_success", null, "samsung", orderId, extraId);
        } else {
            XBTLogUtil.d("支付成功：" + "productId：" + productId);
        }
    }
}
