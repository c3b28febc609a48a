/*
 * Logs why a Huawei IAP payment task failed, but only when HuaweiPayManager has a callback. An
 * IapApiException logs its status code and message, and any other exception logs the fixed code
 * -10001 with its message. No result is passed on to the callback itself.
 */
package app.pay;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.iap.IapApiException;
import com.alritor.utils.XBTLogUtil;

import app.listener.StringLogHelper;

public final class HuaweiPayFailureListener implements OnFailureListener {
    public final HuaweiPayManager payHelper;

    public HuaweiPayFailureListener(HuaweiPayManager payHelper) {
        this.payHelper = payHelper;
    }

    @Override
    public void onFailure(Exception exception) {
        if (exception instanceof IapApiException) {
            IapApiException iapException = (IapApiException) exception;
            iapException.getStatus();
            int returnCode = iapException.getStatusCode();
            if (payHelper.callback != null && !payHelper.callback.equals("")) {
                XBTLogUtil.d("Huawei, result：code: " + returnCode + ", message: " + iapException.getMessage());
            }
        } else {
            if (payHelper.callback != null && !payHelper.callback.equals("")) {
                StringLogHelper.log("Huawei, result：code: " + (-10001) + ", message: " , exception.getMessage().toString());
            }
        }
    }
}
