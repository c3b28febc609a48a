// Stand-in for Firebase Analytics (com.google.firebase.analytics): not the real library.
// Each logged event is written to the Android log (tag "FirebaseAnalytics") and kept, in order;
// getLoggedEvents() gives them back (for tests).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final List<Event> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        Log.i(TAG, "logEvent " + name + " " + copy);
        synchronized (events) {
            // Kept in memory here; the real logEvent sends events to Google Analytics and keeps
            // none readable.
            events.add(new Event(name, copy));
        }
    }

    /** The events logged so far, oldest first. */
    public List<Event> getLoggedEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }

    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static final class Param {
        public static final String CURRENCY = "currency";
    }
}
