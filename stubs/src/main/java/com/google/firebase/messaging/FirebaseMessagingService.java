// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): not the real library.
// The service that push messages and new registration tokens are handed to; subclasses override the two callbacks.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
