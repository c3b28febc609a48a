/*
 * Logs the outcome of a successful Huawei sandbox check, including whether the APK and the user
 * are sandbox ones and the returned status, without changing any state.
 */
package app.pay;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.iap.entity.IsSandboxActivatedResult;
import com.alritor.utils.XBTLogUtil;

public final class SandboxCheckSuccessListener implements OnSuccessListener {

    @Override // com.huawei.hmf.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // The task result arrives untyped and is cast here; any other type throws
        // ClassCastException.
        IsSandboxActivatedResult isSandboxActivatedResult = (IsSandboxActivatedResult) obj;
        XBTLogUtil.i("isSandboxActivated success. IsSandboxApk: " + isSandboxActivatedResult.getIsSandboxApk() + ", IsSandboxUser: " + isSandboxActivatedResult.getIsSandboxUser() + ", status: " + isSandboxActivatedResult.getStatus());
    }
}
