/*
 * Logs a failed Huawei sandbox check; for an IapApiException the status code is read but neither
 * logged nor returned.
 */
package app.pay;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.iap.IapApiException;
import com.alritor.utils.XBTLogUtil;

public final class SandboxCheckFailureListener implements OnFailureListener {

    @Override // com.huawei.hmf.tasks.OnFailureListener
    public final void onFailure(Exception e) {
        XBTLogUtil.e("isSandboxActivated fail. error: " + e.toString());
        if (e instanceof IapApiException) {
            ((IapApiException) e).getStatusCode();
        }
    }
}
