/*
 * Handles a failed sign-in by hiding the progress bar. When the failure is an HMS ApiException, it
 * starts the interactive sign-in activity built from the same auth params with request code 10005,
 * and the host activity must route that result back. Any other exception type only hides the
 * progress bar.
 */
package app.pay;

import android.content.Intent;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.XBTLogUtil;

public final class HuaweiSignInFailureListener implements OnFailureListener {

    public final HuaweiLoginManager login;
    public final AccountAuthParams authParams;

    public HuaweiSignInFailureListener(HuaweiLoginManager login, AccountAuthParams authParams) {
        this.login = login;
        this.authParams = authParams;
    }

    @Override
    public void onFailure(Exception e) {
        // 隐藏加载框
        if (ProgressBarUtil.isShow()) {
            ProgressBarUtil.hideProgressBar(XBTSdk.getInstance().getActivity());
        }

        // The status code is only logged, so every ApiException status leads to the interactive
        // sign-in.
        if (e instanceof ApiException) {
            XBTLogUtil.e("signIn failed:" + ((ApiException) e).getStatusCode());
            XBTLogUtil.d("start getSignInIntent");

            AccountAuthService authService = AccountAuthManager.getService(login.activity, authParams);
            Intent intent = authService.getSignInIntent();
            login.activity.startActivityForResult(intent, 10005);
        }
    }
}
