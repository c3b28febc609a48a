/*
 * Serves as the failure listener for an HMS purchase-intent task, reading the status code when the
 * failure is an IapApiException.
 */
package app.pay;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.iap.IapApiException;

public final class HmsPurchaseIntentFailureListener implements OnFailureListener {

    @Override
    public void onFailure(Exception e) {
        // Only IapApiException carries a status code. Other exceptions are ignored.
        if (e instanceof IapApiException) {
            IapApiException apiException = (IapApiException) e;
            int returnCode = apiException.getStatusCode();
        }
    }
}
