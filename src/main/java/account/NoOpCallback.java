/*
 * Accepts any server reply and discards it.
 */
package account;

import callback.ResponseCallback;

import org.json.JSONObject;

public final class NoOpCallback implements ResponseCallback {
    @Override
    public final void callBack(JSONObject jsObj) {
        // ignore
    }

}
