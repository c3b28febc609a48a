/*
 * Handles a failed Huawei login initialization for the HuaweiLoginManager and activity it is built
 * with. It first hides any progress bar, then branches on the ApiException status code. 7401
 * clears the manager's initialized flag, 7002 logs a network error, 907135003 calls init again,
 * and any other code is logged with its message.
 */
package app.pay;

import android.app.Activity;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.common.ApiException;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.XBTLogUtil;

public final class HuaweiLoginInitFailureListener implements OnFailureListener {
    public final HuaweiLoginManager loginManager;
    /**
     * Activity handed back to loginManager.init when initialization is retried.
     */
    public final Activity activity;

    public HuaweiLoginInitFailureListener(HuaweiLoginManager loginManager, Activity activity) {
        this.loginManager = loginManager;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        // The progress bar is hidden for every failure, including exceptions that are not
        // ApiException.
        if (ProgressBarUtil.isShow()) {
            ProgressBarUtil.hideProgressBar(XBTSdk.getInstance().getActivity());
        }

        // cause is just e under another name, and no nested cause is unwrapped.
        Throwable cause = e;

        // Only ApiException status codes are handled. Other exceptions stop after the progress bar
        // is hidden.
        if (cause instanceof ApiException) {
            int errorCode = ((ApiException) cause).getStatusCode();

            if (errorCode == 7401) {
                XBTLogUtil.d("has reject the protocol");

                // On 7401 the manager is marked uninitialized.
                loginManager.initialized = false;
            } else if (errorCode == 7002) {
                XBTLogUtil.e("XBTHuaweiLogin, Network error");
            } else if (errorCode == 907135003) {
                XBTLogUtil.d("XBTHuaweiLogin init statusCode=" + errorCode);

                // On 907135003 the manager is initialized again with this activity.
                loginManager.init(activity);
            } else {
                XBTLogUtil.e("XBTHuaweiLogin init fail. errorCode: " + errorCode + ", msg: " + cause.getLocalizedMessage());
            }
        }
    }
}
