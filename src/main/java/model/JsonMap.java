/*
 * A serializable HashMap base class whose toString renders its entries as a JSON object string.
 */
package model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonMap extends HashMap implements Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public final String toString() {
        if (this.isEmpty()) {
            return "{}";
        }
        JSONObject json = new JSONObject();
        Iterator iterator = this.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object rawKey = entry.getKey();
            // Keys must be Strings; any other key type throws ClassCastException here.
            String key = (String) rawKey;
            Object value = entry.getValue();

            try {
                // An entry that JSONObject rejects, such as a non-finite double, is printed and
                // skipped, and the other entries are kept.
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String result = json.toString();
        return result;
    }
}
