/*
 * Holds two static fields that other classes read directly; the handler is bound to the main
 * looper when the class loads, and mMainActivity stays null until it is assigned.
 */
package demo;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared by MainActivity and JSBridges: the main-looper handler that SDK calls and JS callbacks
 * are posted to, and the running MainActivity.
 */
public class JSBridge {
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static MainActivity mMainActivity;
}
