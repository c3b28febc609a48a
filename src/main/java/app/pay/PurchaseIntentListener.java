/*
 * Receives the result of a Huawei IAP purchase intent request. When the status carries a
 * resolution, it launches the payment screen on the pay manager's activity under request code
 * 10007. The pay parameters are stored on HuaweiPayManager before the launch. If the launch
 * throws, they are cleared and a null payment result is sent to the callback's channel.
 */
package app.pay;

import android.content.IntentSender;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.XBTLogUtil;

import app.account.PlatformManager;

public final class PurchaseIntentListener implements OnSuccessListener<PurchaseIntentResult> {
    
    public final HuaweiPayManager payManager;
    public final XBTPayParam param;

    public PurchaseIntentListener(HuaweiPayManager payManager, XBTPayParam param) {
        this.payManager = payManager;
        this.param = param;
    }

    @Override
    public void onSuccess(PurchaseIntentResult result) {
        handleIntentResult(result);
    }

    /**
     * A status without a resolution triggers nothing here, including no payment notification.
     */
    public final void handleIntentResult(PurchaseIntentResult result) {
        Status status = result.getStatus();
        if (status.hasResolution()) {
            try {
                // Stored before launching, because the screen's outcome is delivered later,
                // separately from this call.
                payManager.payParam = param;
                status.startResolutionForResult(payManager.activity, 10007);
            } catch (IntentSender.SendIntentException e) {
                XBTLogUtil.e("XBTHuaweiPay startResolutionForResult failed: " + e.getMessage());
                payManager.payParam = null;
                PlatformManager.notifyPayResult(payManager.callback.channel, null);
            }
        }
    }
}
