/*
 * Handles failure of the Huawei player-info request. Every ApiException is logged with its status
 * code, and codes 7400 and 7018 restart login by calling init on the shared HuaweiLoginManager
 * with its stored activity.
 */
package app.pay;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.common.ApiException;
import com.alritor.utils.XBTLogUtil;

public final class HuaweiGamePlayerFailureListener implements OnFailureListener {

    public final HuaweiLoginManager login;

    public HuaweiGamePlayerFailureListener(HuaweiLoginManager login) {
        this.login = login;
    }

    @Override
    public void onFailure(Exception e) {
        // Exceptions that are not ApiException are neither logged nor retried.
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException)e;
            XBTLogUtil.d("huawei login failure. errorCode: " + apiException.getStatusCode()
                    + ", msg: " + e.toString());

            if ((7400 == apiException.getStatusCode())
                    || (7018 == apiException.getStatusCode())) {
                // 重新调起华为SDK登录
                login.init(login.activity);
            }
        }
    }
}
