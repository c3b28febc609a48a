/*
 * Drives the app inside Robolectric: it starts an SdkBackendServer, launches the launcher
 * activity, runs the main looper until a condition holds, and reads what Java sent to JS from
 * ExportJavaFunction's call log. A typical test calls startServerOnFreePort, then launchAndInit,
 * then guestLogin or the UI helpers view, type and click, and stops the server afterwards. The
 * call log and the XBTConfig URLs are static state that lives across tests: both start methods
 * clear the log, and only the free-port one rewrites the URLs.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alritor.config.XBTConfig;
import com.alritor.utils.ResourcesUtil;

import java.util.List;
import java.util.function.BooleanSupplier;

import layaair.game.browser.ExportJavaFunction;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.SdkBackendServer;

/** Starts the program as Android would (launcher intent → MainActivity) against the stand-in server. */
public final class AppHarness {
    /** The URL base that the shipped config (assets/xbt_config.json) names. */
    public static final String CONFIG_BASE = "http://127.0.0.1:18930/";

    private AppHarness() {
    }

    /** The stand-in on 127.0.0.1:18930, as the config names it (the start). */
    public static SdkBackendServer startServer() {
        // Clearing the call log first keeps lastJs from matching lines left over from an earlier
        // test.
        ExportJavaFunction.clearCalls();
        return SdkBackendServer.start(18930);
    }

    /**
     * The stand-in on a free port of 127.0.0.1 (tests, which may run side by side), with the config that the
     * application has loaded pointed at it.
     */
    public static SdkBackendServer startServerOnFreePort() {
        ExportJavaFunction.clearCalls();
        SdkBackendServer server = SdkBackendServer.start(0);
        String base = "http://127.0.0.1:" + server.port() + "/";
        XBTConfig.URL_BASE = XBTConfig.URL_BASE.replace(CONFIG_BASE, base);
        XBTConfig.H5_FLOAT_VIEW_URL = XBTConfig.H5_FLOAT_VIEW_URL.replace(CONFIG_BASE, base);
        XBTConfig.H5_USER_VIEW_URL = XBTConfig.H5_USER_VIEW_URL.replace(CONFIG_BASE, base);
        XBTConfig.WEB_STORE_URL = XBTConfig.WEB_STORE_URL.replace(CONFIG_BASE, base);
        return server;
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context ctx = RuntimeEnvironment.getApplication();
        // The launcher activity is resolved from the manifest instead of being named, so the test
        // starts whatever the app declares as its entry point; setup() runs it through its
        // start-up lifecycle.
        Intent i = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup();
    }

    /** Runs the main looper until cond holds (the SDK's HTTP replies arrive on OkHttp threads). */
    public static boolean pumpUntil(BooleanSupplier cond, long millis) {
        // Uses a wall-clock deadline: each pass runs the looper, tests cond, then sleeps 20 ms. On
        // timeout it returns false instead of throwing, so callers that need the condition must
        // assert on the result.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Idling runs every task already posted to the main looper, which is how results
            // posted from background threads get delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it, then gives up.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The last CallBackToJS line sent to JS for this event, or null. */
    public static String lastJs(String event) {
        List<String> calls = ExportJavaFunction.getCalls();
        // Walks backwards so the newest matching line wins; the trailing space in the prefix stops
        // an event such as login from matching a longer event name.
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).startsWith("CallBackToJS JSBridges " + event + " ")) {
                return calls.get(i);
            }
        }
        return null;
    }

    /** Waits for the JS event and returns its {"data","state"} line. */
    public static String awaitJs(String event) {
        // The result of pumpUntil is ignored here; a timeout shows up as the null that lastJs
        // returns.
        pumpUntil(() -> lastJs(event) != null, 15000);
        return lastJs(event);
    }

    /** Launches the program and waits until JS has received initSdk. */
    public static Activity launchAndInit() throws ClassNotFoundException {
        Activity activity = launch().get();
        if (awaitJs("initSdk") == null) {
            throw new AssertionError("JS got no initSdk");
        }
        return activity;
    }

    /** The game's login() on a first launch: a guest account; returns the "login" line that JS receives. */
    public static String guestLogin() {
        // Clearing first means awaitJs can only find a login line produced by this call.
        ExportJavaFunction.clearCalls();
        JSBridges.login();
        return awaitJs("login");
    }

    /** Exceptions that escape any thread from now on (on a device each one ends the app). */
    public static List<Throwable> recordCrashes() {
        // A copy-on-write list, because the handler adds from whichever thread dies while the test
        // reads the list; the default handler is replaced for the rest of the JVM, not just for
        // this test.
        List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        return crashes;
    }

    /** The dialog shown last (the SDK's screens are dialogs over MainActivity). */
    public static Dialog latestDialog() {
        // Idles first so that dialogs created by posted tasks exist before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** A view of the dialog by its id name, as the code looks it up. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Dialog dialog, String idName) {
        // The id is resolved by name the same way the app does; findViewById returns null when the
        // dialog has no such view.
        return (T) dialog.findViewById(ResourcesUtil.getViewID(RuntimeEnvironment.getApplication(), idName));
    }

    /** Types into the dialog's field as a user does. */
    public static void type(Dialog dialog, String idName, String text) {
        TextView field = view(dialog, idName);
        // setText notifies the field's text watchers directly, and the idle then runs anything
        // they posted.
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the dialog's view as a user does. */
    public static void click(Dialog dialog, String idName) {
        View v = view(dialog, idName);
        // Fails with the id name instead of a NullPointerException, which makes a wrong id easy to
        // spot.
        if (v == null) {
            throw new AssertionError("no view " + idName);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
