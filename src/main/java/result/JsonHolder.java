/*
 * Holds one JSONObject through a final reference set in the constructor.
 */
package result;

import org.json.JSONObject;

public final class JsonHolder {
    public final JSONObject data;
    public JsonHolder(JSONObject jsonObject) {
        data = jsonObject;
    }
}
