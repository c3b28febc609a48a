// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): not the real library.
// A received push message: sender, data payload and an optional notification (title, body).
// Tests build one with the public constructor and hand it to the service's onMessageReceived.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    /** title and body both null: a data-only message, without a notification. */
    public RemoteMessage(String from, Map<String, String> data, String title, String body) {
        // The real RemoteMessage is built from a Bundle; these four arguments are this stub's own.
        this.from = from;
        this.data = data == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(data));
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
