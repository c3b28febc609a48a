// Stand-in for the Firebase core library (com.google.firebase): not the real library.
// The one default app. Like an app whose default FirebaseApp is set up at process start, there always is one.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    public static FirebaseApp initializeApp(Context context) {
        // The context is ignored; the real call returns null when no options are found.
        return DEFAULT;
    }
}
