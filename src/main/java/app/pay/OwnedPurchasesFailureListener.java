/*
 * Receives the failure of a Huawei IAP task. Only for an IapApiException does it read the status
 * and the status code; any other exception is ignored.
 */
package app.pay;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.iap.IapApiException;

public final class OwnedPurchasesFailureListener implements OnFailureListener {

    @Override // com.huawei.hmf.tasks.OnFailureListener
    public final void onFailure(Exception e) {
        if (e instanceof IapApiException) {
            IapApiException iapApiException = (IapApiException) e;
            iapApiException.getStatus();
            iapApiException.getStatusCode();
        }
    }
}
