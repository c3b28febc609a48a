// Stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerLib). Not the real library: it keeps what it is
// given and logs each call (android.util.Log, tag "AppsFlyerStandIn"). start reports an organic install to
// the conversion listener, logEvent records the event and reports success to its listener, both on the
// main looper. getLoggedEvents() lets a test read the events logged so far.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AppsFlyerLib {
    private static final String TAG = "AppsFlyerStandIn";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> loggedEvents = new ArrayList<>();
    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private AppsFlyerInAppPurchaseValidatorListener validatorListener;
    private String appsFlyerUid;
    private boolean started;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean enabled) {
        Log.d(TAG, "setDebugLog " + enabled);
    }

    public void setCollectIMEI(boolean collect) {
        Log.d(TAG, "setCollectIMEI " + collect);
    }

    public void setCollectAndroidID(boolean collect) {
        Log.d(TAG, "setCollectAndroidID " + collect);
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        this.conversionListener = conversionListener;
        Log.d(TAG, "init devKey=" + devKey);
        return this;
    }

    public void start(Context context) {
        Log.d(TAG, "start devKey=" + devKey);
        // is_first_launch is true only for the first start() in this process, not once per install
        // as the SDK reports it.
        final boolean firstLaunch = !started;
        started = true;
        final AppsFlyerConversionListener listener = conversionListener;
        if (listener != null) {
            mainHandler.post(() -> {
                Map<String, Object> data = new HashMap<>();
                data.put("af_status", "Organic");
                data.put("is_first_launch", firstLaunch);
                listener.onConversionDataSuccess(data);
            });
        }
    }

    public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener listener) {
        this.validatorListener = listener;
        Log.d(TAG, "registerValidatorListener");
    }

    public void setCustomerUserId(String id) {
        AppsFlyerProperties.getInstance().set(AppsFlyerProperties.APP_USER_ID, id);
        Log.d(TAG, "setCustomerUserId " + id);
    }

    public synchronized String getAppsFlyerUID(Context context) {
        if (appsFlyerUid == null) {
            // Made from the clock and a random UUID and never stored, so it changes after a
            // process restart, unlike the SDK's per-install id.
            appsFlyerUid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getMostSignificantBits());
        }
        return appsFlyerUid;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        String line = eventName + " " + eventValues;
        synchronized (loggedEvents) {
            loggedEvents.add(line);
        }
        Log.d(TAG, "logEvent " + line);
        if (listener != null) {
            // Always reports success; nothing is sent, so onError is never called.
            mainHandler.post(listener::onSuccess);
        }
    }

    /** Test aid: the events logged so far, each as "name {values}". */
    public List<String> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }
}
