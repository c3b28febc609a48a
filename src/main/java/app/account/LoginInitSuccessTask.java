/*
 * Marks the SDK initialized, records the sdk_login_init analytics event and reports code 1 with
 * the init data. InitResultHandler posts this task to the UI thread, and the flag is set before
 * the callback fires.
 */
package app.account;

import analytics.AnalyticsManager;
import com.alritor.openapi.XBTSdk;

import org.json.JSONObject;

public final class LoginInitSuccessTask implements Runnable {

    public final JSONObject data;


    public LoginInitSuccessTask(JSONObject data) {
        this.data = data;
    }

    @Override
    public final void run() {
        SdkState.initialized = true;
        AnalyticsManager.getInstance().setEvent("sdk_login_init");
        XBTSdk.getInstance().getResultCallback().onResult(1, data);
    }
}
