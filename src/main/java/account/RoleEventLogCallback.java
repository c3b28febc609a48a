/*
 * Writes each reply to the debug log next to the event name given at construction. The reply is
 * not otherwise inspected.
 */
package account;

import callback.ResponseCallback;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONObject;

/**
 * Logs the event name with the response.
 */
public final class RoleEventLogCallback implements ResponseCallback {

    /**
     * Fixed per instance, so every line this callback logs names the same event.
     */
    public final String eventName;

    public RoleEventLogCallback(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public final void callBack(JSONObject jsObj) {
        try {
            XBTLogUtil.d("event = " + eventName + " jsObj = " + jsObj);
        } catch (Exception e) {
            e.printStackTrace();
            XBTLogUtil.d("event = " + eventName + " jsObj = " + jsObj);
        }
    }
}
