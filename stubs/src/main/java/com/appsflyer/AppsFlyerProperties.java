// Stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerProperties). Not the real library: a string map;
// AppsFlyerLib.setCustomerUserId stores the id here under "AppUserId".
package com.appsflyer;

import java.util.concurrent.ConcurrentHashMap;

public final class AppsFlyerProperties {
    public static final String APP_USER_ID = "AppUserId";

    private static final AppsFlyerProperties INSTANCE = new AppsFlyerProperties();

    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    private AppsFlyerProperties() {
    }

    public static AppsFlyerProperties getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return values.get(key);
    }

    public void set(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
