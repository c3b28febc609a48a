/*
 * Stores string values in one flat map or in named sub-maps keyed by title, creating both lazily.
 * The map field is shared: whenever createMapArray adds a new title, it points map at that title's
 * map. After that, flat getData, setData and getMap read and write that titled map.
 */
package com.alritor.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DataTemplate {

    protected Map<String, String> map = null;
    protected Map<String, Map<String, String>> mapArray = null;

    public final void createMap() {
        if (map == null) {
            map = new HashMap<String, String>();
        }
    }

    public final void createMapArray(String title) {
        if (mapArray == null) {
            mapArray = new HashMap<String, Map<String, String>>();
        }

        // A null title only ensures that mapArray exists; getMaps relies on this.
        if (title == null) {
            return;
        }

        // Adding a new title also replaces the flat map field with the title's map.
        if (!mapArray.containsKey(title)) {
            map = new HashMap<String, String>();
            mapArray.put(title, map);
        }
    }


    public final String getData(String key, String defaultVal) {
        createMap();
        String result = defaultVal;
        try {
            result = map.get(key);
        } catch (Exception e) {
        }
        // Both null and empty values fall back to defaultVal.
        return (!TextUtils.isEmpty(result)) ? result : defaultVal;
    }

    public final Map<String, String> getMap() {
        if (map == null) {
            map = new HashMap<String, String>();
        }
        return map;
    }

    public final Map<String, Map<String, String>> getMaps() {
        createMapArray(null);
        return mapArray;
    }

    public final void setData(String key, String val) {
        createMap();
        if (val != null) {
            map.put(key, val);
        }
    }

    public final void setMap(Map<String, String> map) {
        // This reassigns only the parameter, so a null input copies nothing.
        if (map == null) {
            map = new HashMap<String, String>();
        }

        Set<String> key = map.keySet();
        // Copies entries through setData, so null values are skipped and existing keys that are
        // absent from the input are kept.
        for (Iterator<String> it = key.iterator(); it.hasNext(); ) {
            String s = (String) it.next();
            setData(s, map.get(s));
        }
    }

    public final void setData(String title, String key, String val) {
        createMapArray(title);
        Map<String, String> map = null;
        // Null values are ignored. For a non-null title, createMapArray has already made sure the
        // title has a map.
        if (val != null) {
            map = mapArray.get(title);
            map.put(key, val);
            mapArray.put(title, map);
        }
    }

    public final Map<String, String> getMap(String title) {
        createMapArray(title);
        Map<String, String> map = null;
        try {
            map = mapArray.get(title);
        } catch (Exception e) {
        }
        return map;
    }


    public final void setMap(Map<String, String> map, String title) {
        createMapArray(title);
        // Replaces the title's map with the one given. The createMapArray call above may already
        // have created an empty map and redirected map to it.
        if ((map != null) && (title != null)) {
            mapArray.put(title, map);
        }
    }

    public final String getData(String title, String key, String defaultVal) {
        createMapArray(title);
        String result = defaultVal;
        try {
            result = mapArray.get(title).get(key);
        } catch (Exception e) {
        }
        // A null or empty stored value returns defaultVal, and so does a lookup that throws.
        return (!TextUtils.isEmpty(result)) ? result : defaultVal;
    }
}
