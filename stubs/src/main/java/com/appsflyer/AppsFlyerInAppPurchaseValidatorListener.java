// Stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerInAppPurchaseValidatorListener). Not the real library.
package com.appsflyer;

public interface AppsFlyerInAppPurchaseValidatorListener {
    void onValidateInApp();

    void onValidateInAppFailure(String error);
}
