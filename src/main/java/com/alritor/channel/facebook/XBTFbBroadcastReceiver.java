/*
 * Logs the outcome of Facebook app calls, success or failure, with the call id under the
 * "HelloFacebook" tag.
 */
package com.alritor.channel.facebook;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookBroadcastReceiver;

/**
 * Facebook分享接收器
 */
public class XBTFbBroadcastReceiver extends FacebookBroadcastReceiver
{
    /**
     * Both callbacks only log; the action and extras are ignored, so no result data reaches the
     * rest of the app.
     */
    @Override
    public final void onSuccessfulAppCall(String appCallId, String action, Bundle extras)
    {
        String logMsg = String.format("Photo uploaded by call " + appCallId + " succeeded.");
        Log.d("HelloFacebook", logMsg);
    }

    @Override
    public final void onFailedAppCall(String appCallId, String action, Bundle extras)
    {
        String logMsg = String.format("Photo uploaded by call " + appCallId + " failed.");
        Log.d("HelloFacebook", logMsg);
    }
}
