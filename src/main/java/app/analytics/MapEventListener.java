/*
 * Request listener for the sends from setEventWithParams; it only logs whether the send worked.
 */
package app.analytics;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.alritor.utils.XBTLogUtil;

public final class MapEventListener implements AppsFlyerRequestListener {
    @Override
    public final void onError(int i, String s) {
        // Code and message are not logged.
        XBTLogUtil.d("Appsflyer, event sent failed.");
    }

    @Override
    public final void onSuccess() {
        XBTLogUtil.d("Appsflyer, event sent successfully.");
    }
}
