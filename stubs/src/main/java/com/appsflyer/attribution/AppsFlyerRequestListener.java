// Stand-in for the AppsFlyer SDK (com.appsflyer.attribution.AppsFlyerRequestListener). Not the real library.
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String message);
}
