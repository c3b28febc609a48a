/*
 * Receives the AppsFlyer attribution and conversion callbacks for the SDK init in
 * AppsFlyerPlatform and only logs them: map results at debug level, failure messages through
 * StringLogHelper. Nothing is stored or passed on.
 */
package app.analytics;

import com.appsflyer.AppsFlyerConversionListener;
import com.alritor.utils.XBTLogUtil;

import app.listener.StringLogHelper;

import java.util.Map;

public final class ConversionListener implements AppsFlyerConversionListener {
    @Override
    public final void onAppOpenAttribution(Map data) {
        XBTLogUtil.d("Appsflyer:onAppOpenAttribution. message: " + data);
    }

    @Override
    public final void onAttributionFailure(String message) {
        StringLogHelper.log("Appsflyer:onAttributionFailure. message: ", message);
    }

    @Override
    public final void onConversionDataFail(String message) {
        StringLogHelper.log("Appsflyer:onConversionDataFail. message: ", message);
    }

    @Override
    public final void onConversionDataSuccess(Map m) {
        XBTLogUtil.d("Appsflyer:onConversionDataSuccess. message: " + m);
    }
}
