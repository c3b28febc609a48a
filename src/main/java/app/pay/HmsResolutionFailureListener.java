/*
 * Handles failures from Huawei IAP calls that need user action, and looks only at IapApiException
 * status codes. Code 60050 (no signed-in account) starts the status's resolution on the given
 * activity with request code 10006 when one is available. Code 60054 (account region not
 * supported) shows a localized toast on the manager's activity and logs it. Any other exception or
 * code is ignored.
 */
package app.pay;

import android.app.Activity;
import android.content.IntentSender;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.support.api.client.Status;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ToastUtil;
import com.alritor.utils.XBTLogUtil;

public final class HmsResolutionFailureListener implements OnFailureListener{

    public final HuaweiPayManager huaweiPlatform;
    public final Activity activity;

    public HmsResolutionFailureListener(HuaweiPayManager managerHw, Activity act) {
        this.huaweiPlatform = managerHw;
        this.activity = act;
    }

    /*
     * 处理未登录华为帐号及帐号所在地区不支持内购的情况
     * */
    @Override
    public void onFailure(Exception e) {
        if (e instanceof IapApiException) {
            IapApiException apiException = (IapApiException) e;
            Status status = apiException.getStatus();
            if (status.getStatusCode() == 60050) {
                // 未登录华为帐号，拉起登录页面
                if (status.hasResolution()) {
                    try {
                        // The sign-in screen's result returns to the activity's onActivityResult
                        // under request code 10006.
                        status.startResolutionForResult(activity, 10006);
                    } catch (IntentSender.SendIntentException exp) {
                        XBTLogUtil.e("Huawei sign-in resolution failed: " + exp.getMessage());
                    }
                }
            } else if (status.getStatusCode() == 60054) {
                // 帐号所在地区不支持华为IAP
                Activity contextWrapper = this.huaweiPlatform.activity;
                ToastUtil.showToast(contextWrapper,
                        ResourcesUtil .getStringFormResouse(contextWrapper, "xb_huawei_pay_unsupport"));
                XBTLogUtil.e("用户当前登录的华为帐号所在的服务地不在华为IAP支持结算的国家/地区中");
            }
        }
    }
}
