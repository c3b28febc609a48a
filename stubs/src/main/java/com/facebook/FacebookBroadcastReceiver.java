// Stand-in for the Facebook Android SDK (com.facebook.FacebookBroadcastReceiver). Not the real library: a
// broadcast carrying "app_call_id", "action" and optionally "error" is passed to onFailedAppCall when
// "error" is present, otherwise to onSuccessfulAppCall.
package com.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FacebookBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String appCallId = intent.getStringExtra("app_call_id");
        String action = intent.getStringExtra("action");
        Bundle extras = intent.getExtras();
        if (appCallId == null || action == null) {
            return;
        }
        if (intent.hasExtra("error")) {
            onFailedAppCall(appCallId, action, extras);
        } else {
            onSuccessfulAppCall(appCallId, action, extras);
        }
    }

    protected void onSuccessfulAppCall(String appCallId, String action, Bundle extras) {
    }

    protected void onFailedAppCall(String appCallId, String action, Bundle extras) {
    }
}
