/*
 * Runnable that takes the uid from a JSON payload's data object and passes it to the SDK
 * singleton's account cancellation call when run.
 */
package app.listener;

import com.alritor.openapi.XBTSdk;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountCancelRunnable implements Runnable {
    public final JSONObject object;

    public AccountCancelRunnable(JSONObject object) {
        this.object = object;
    }
    @Override
    public final void run() {
        // A missing data object or uid key is rethrown as an unchecked exception, so the failure
        // escapes run on whatever thread executes it.
        try {
            String uid = object.getJSONObject("data").getString("uid");
            XBTSdk.getInstance().accountCancel(uid);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
