/*
 * Delivers an integer result code with the reply as a JSONObject.
 */
package listeners;

import org.json.JSONObject;

public interface OrderListener {

    void onOrderResult(int code, JSONObject result);

}
