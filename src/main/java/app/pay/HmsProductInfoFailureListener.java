/*
 * Acts as the failure listener of an HMS IAP product-info task. For an IapApiException it reads
 * the Status and numeric status code.
 */
package app.pay;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.support.api.client.Status;

public final class HmsProductInfoFailureListener implements OnFailureListener {

    @Override
    public void onFailure(Exception e) {
        // Only IapApiException failures are inspected. Any other exception is ignored.
        if (e instanceof IapApiException) {
            IapApiException apiException = (IapApiException) e;
            Status status = apiException.getStatus();
            int returnCode = apiException.getStatusCode();
        }
    }
}
