// Stand-in for the Huawei Mobile Services base library (com.huawei.hms.api.HuaweiMobileServicesUtil),
// not the real library: holds the application the SDK is set up with.
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }
}
