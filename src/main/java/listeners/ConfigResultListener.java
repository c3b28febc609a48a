/*
 * Receives a config request's result code with its JSON reply.
 */
package listeners;

import org.json.JSONObject;

public interface ConfigResultListener {

    void onFinished(int code, JSONObject result);
}
