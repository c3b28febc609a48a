// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): not the real library.
// The registration token is a stable value derived from the app's package name: "fcm-" + a UUID.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        Application app = ActivityThread.currentApplication();
        String pkg = app == null ? "" : app.getPackageName();
        // The same token every run; a real one is issued by FCM and can change, e.g. on reinstall.
        return Tasks.forResult("fcm-" + UUID.nameUUIDFromBytes(("fcm:" + pkg).getBytes(StandardCharsets.UTF_8)));
    }
}
