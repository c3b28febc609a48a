/*
 * Single-method callback that receives a JSONObject result.
 */
package callback;

import org.json.JSONObject;

public interface ResponseCallback {
    void callBack(JSONObject result);
}
