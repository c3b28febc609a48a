/*
 * Receives an integer result code with a JSON result.
 */
package listeners;

import org.json.JSONObject;

public interface JsonResultListener {
    void onFinished(int code, JSONObject result);
}
