/*
 * Logs the countdown config reply, takes its "code" (or -1002 when absent) and hands both to the
 * static GsCountdownResultHandler.handleResult, then logs the game ID.
 */
package account;

import app.account.GsCountdownResultHandler;
import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class CountdownConfigCallback implements ResponseCallback {


    /**
     * The listener argument is discarded, and results go through the static handler.
     */
    public CountdownConfigCallback(GsCountdownResultHandler listener) {

    }

    @Override
    public final void callBack(JSONObject jsObj) {
        XBTLogUtil.d("getGSCountdownConfig Success : callBack = " + jsObj);
        try {
            int code;
            if (jsObj.has("code")) {
                code = jsObj.getInt("code");
            } else {
                code = -1002;
            }
            GsCountdownResultHandler.handleResult(code, jsObj);

            XBTLogUtil.d("getGSCountdownConfig Success : gameId = " + XBTConfig.getGameId());
        } catch (JSONException e) {
            // A JSONException skips the second log line and only prints the trace.
            e.printStackTrace();
        }
    }

}
