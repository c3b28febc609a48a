/*
 * Request listener for setEvent that keeps the final event name and adds a follow-up report for
 * registrations.
 */
package app.analytics;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.alritor.utils.XBTLogUtil;

import account.AccountApi;

public final class NamedEventListener implements AppsFlyerRequestListener {
    public final String eventName;

    public NamedEventListener(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public final void onError(int i, String s) {
        XBTLogUtil.d("Appsflyer, event sent failed.");
    }

    @Override
    public final void onSuccess() {
        XBTLogUtil.d("Appsflyer, event sent successfully.");
        // Only the renamed registration event triggers the extra
        // af_complete_registration_result_success log; all other names just log.
        if (eventName.equals("af_complete_registration")) {
            AccountApi.sendEventLog("af_complete_registration_result_success", null, null, null);
        }
    }
}
