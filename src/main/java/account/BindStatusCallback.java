/*
 * Passes each JSON reply, unchanged, to a BindStatusHandler. The "code" field is only read to
 * check that it parses as an integer, and its value is thrown away.
 */
package account;

import app.account.BindStatusHandler;
import callback.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards the whole response to the bind status handler.
 */
public final class BindStatusCallback implements ResponseCallback {


    /**
     * Set once by the constructor. If it is null, callBack throws NullPointerException, which the
     * JSONException catch does not cover.
     */
    public final BindStatusHandler listener;

    public BindStatusCallback(BindStatusHandler listener) {
        this.listener = listener;
    }

    @Override
    public final void callBack(JSONObject jsObj) {
        try {
            // A missing code still forwards, but a non-integer code makes getInt throw and the
            // handler is skipped.
            if (jsObj.has("code")) {
                jsObj.getInt("code");
            }
            listener.onBindStatus(jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
