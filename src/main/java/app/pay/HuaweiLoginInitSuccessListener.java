/*
 * Sets the shared HuaweiLoginManager's initialized flag when Huawei login init succeeds, the
 * counterpart of the failure listener that clears it on 7401.
 */
package app.pay;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.alritor.utils.XBTLogUtil;

public final class HuaweiLoginInitSuccessListener implements OnSuccessListener<Void> {

    public final HuaweiLoginManager login;

    public HuaweiLoginInitSuccessListener(HuaweiLoginManager login) {
        this.login = login;
    }

    @Override
    public void onSuccess(Void aVoid) {
        XBTLogUtil.d("XBTHuaweiLogin init success");
        login.initialized = true;
    }
}
