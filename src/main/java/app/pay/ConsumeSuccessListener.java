/*
 * Handles a successful Huawei IAP consume of an owned purchase. It reports the payment to
 * PlatformManager through the callback's channel and records a shipment_success event. For
 * replenished orders it also logs and records replenishment_success. The game order id comes from
 * payParam and is null when payParam is null; the platform order id is passed through unchanged.
 */
package app.pay;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.XBTLogUtil;

import account.AccountApi;
import app.account.PlatformManager;
import app.listener.StringLogHelper;

public final class ConsumeSuccessListener implements OnSuccessListener<ConsumeOwnedPurchaseResult> {
    public final HuaweiPayManager payHelper;
    public final XBTPayParam payParam;
    public final String platformOrderId;
    public final boolean isReplenishment;

    public ConsumeSuccessListener(HuaweiPayManager payHelper, XBTPayParam payParam, String platformOrderId, boolean isReplenishment) {
        this.payHelper = payHelper;
        this.payParam = payParam;
        this.platformOrderId = platformOrderId;
        this.isReplenishment = isReplenishment;
    }

    @Override
    public void onSuccess(ConsumeOwnedPurchaseResult consumeOwnedPurchaseResult) {
        XBTLogUtil.d("handleInappPurchase. Local confirmation consumption successful.");
        // Notification needs both a callback on HuaweiPayManager and a payParam; without either,
        // only the event logs below are sent.
        if (payHelper.callback != null && !payHelper.callback.equals("")) {
            if (payParam != null) {
                PlatformManager.notifyPayResult(payHelper.callback.channel, payParam);
                XBTLogUtil.d("Huawei pay, result：code: " + 0 + ", param: " + payParam);
            }
        }
        AccountApi.sendEventLogWithExt("shipment_success", null, "huawei", payParam != null ? payParam.getOrderID() : null, platformOrderId);
        // isReplenishment is fixed at construction, so each listener instance either reports the
        // extra replenishment event or never does.
        if (isReplenishment) {
            StringLogHelper.log("补单成功：payParamOrderId：" , payParam != null ? payParam.getOrderID() : null);
            AccountApi.sendEventLogWithExt("replenishment_success", null, "huawei", payParam != null ? payParam.getOrderID() : null, platformOrderId);
        }
    }
}
