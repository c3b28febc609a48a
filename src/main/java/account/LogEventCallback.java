/*
 * Logs a server reply together with the event name it was created for, and does nothing else.
 */
package account;

import callback.ResponseCallback;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONObject;

public final class LogEventCallback implements ResponseCallback {

    public final String eventName;

    public LogEventCallback(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public final void callBack(JSONObject jsObj) {
        XBTLogUtil.d("event = " + eventName + " jsObj = " + jsObj);
    }

}
