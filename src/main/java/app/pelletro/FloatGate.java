/*
 * A stateless check that reads the SDK's current activity on every call; the private constructor
 * prevents instances.
 */
package app.pelletro;

import android.app.Activity;

import com.alritor.openapi.XBTSdk;

/**
 * Decides whether the float icon may be added now. Returns 0 when it may.
 */
public final class FloatGate {
    private FloatGate() {
    }

    /**
     * Kind 1 is the in-app float layer: it needs no overlay permission, only a host activity that
     * is still alive to own the window. Any other kind, or no live activity, returns 1.
     */
    public static int check(int kind) {
        Activity activity = XBTSdk.getInstance().getActivity();
        // check(1) with a finishing activity returns 1, just like check(2) does.
        if (kind == 1 && activity != null && !activity.isFinishing()) {
            return 0;
        }
        return 1;
    }
}
