/*
 * Only logs the code and message returned when the GaaSignInClient update-or-install flow
 * finishes.
 */
package app.pay;

import com.gaa.sdk.base.ResultListener;
import com.alritor.utils.XBTLogUtil;

public final class UpdateInstallResultListener implements ResultListener {
    @Override
    public void onResponse(int code, String message) {
        XBTLogUtil.d("launchUpdateOrInstallFlow, code: " + code + ", message: " + message);
    }
}
