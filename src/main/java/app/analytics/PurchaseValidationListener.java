/*
 * Receives the in-app purchase validation results registered in
 * AppsFlyerPlatform.initWithActivity; success logs at debug level, and failure logs its message at
 * error level.
 */
package app.analytics;

import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.alritor.utils.XBTLogUtil;

public final class PurchaseValidationListener implements AppsFlyerInAppPurchaseValidatorListener {
    @Override
    public final void onValidateInApp() {
        XBTLogUtil.d("AppsFlyer:Purchase validated successfully");
    }

    @Override
    public final void onValidateInAppFailure(String message) {
        XBTLogUtil.e("AppsFlyer:onValidateInAppFailure called: " + message);
    }
}
