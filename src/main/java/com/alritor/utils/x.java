/*
 * Stores the Application in a static field so code without a context can reach it; app() returns
 * null until Ext.init has run.
 */
package com.alritor.utils;

import android.app.Application;

/**
 * Holds the Application, set once by XBTSdk through Ext.init.
 */
public final class x {
    private static Application app;

    public static Application app() {
        return app;
    }

    public static class Ext {
        public static void init(Application application) {
            app = application;
        }
    }
}
