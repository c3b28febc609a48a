/*
 * Helpers that the third-party login and bind tests call in sequence. openFirstLoginScreen and
 * openScreenAgain bring up the first-login dialog by way of a guest login and a logout.
 * awaitStartedForResult takes the sign-in intent out of the activity's record of starts, and
 * clickAgain spaces a second tap past the buttons' 2 s guard. awaitRequest, on and sawEvent read
 * the server's request log, where each entry is a path, a "?" and form fields.
 */
package demo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alritor.activity.XBTActivityOfFirstLogin;

import java.util.List;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.robolectric.shadows.ShadowActivity;

import standin.SdkBackendServer;

/** Steps the third-party login and bind jobs share (J9–J15, J21). */
final class ThirdLoginRun {
    private ThirdLoginRun() {
    }

    /**
     * From a launched program: the game's login() makes a guest account, logout() switches away from it, and the
     * next login() opens the first-login screen, which is returned. The JS calls seen so far are cleared.
     */
    static Dialog openFirstLoginScreen() {
        AppHarness.guestLogin();
        JSBridges.logout();
        return openScreenAgain();
    }

    /** After a logout: the game's login() opens the first-login screen (JS calls so far are cleared). */
    static Dialog openScreenAgain() {
        // The code waits 300 ms first, then clears the call log so that it holds only the calls
        // this login makes.
        AppHarness.pumpUntil(() -> false, 300);
        ExportJavaFunction.clearCalls();
        JSBridges.login();
        Dialog screen = AppHarness.latestDialog();
        // The latest dialog must be the first-login screen and be showing; otherwise the failure
        // message names what was shown.
        assertTrue("first-login screen not shown: " + screen, screen instanceof XBTActivityOfFirstLogin && screen.isShowing());
        return screen;
    }

    /**
     * Waits for the code to start an activity (or an IntentSender) for a result with this request code and returns
     * the Intent it started (the sign-in screen); Robolectric records both kinds alike.
     */
    static Intent awaitStartedForResult(Activity activity, int requestCode) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        // Other starts (e.g. the notification permission request at init) are passed over.
        AppHarness.pumpUntil(() -> {
            // Each getNextStartedActivityForResult call removes an entry, so starts with other
            // request codes are used up here and later waits never see them.
            for (ShadowActivity.IntentForResult r; (r = shadow.getNextStartedActivityForResult()) != null; ) {
                if (r.requestCode == requestCode) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        }, 5000);
        ShadowActivity.IntentForResult started = found[0];
        assertNotNull("no activity started for " + requestCode, started);
        return started.intent;
    }

    /** A user's second click on a login button: the buttons ignore clicks within 2 s of the last (FastClickUtils). */
    static void clickAgain(Dialog dialog, String idName) {
        // 2100 ms is just over the 2 s window, so the click below is not ignored.
        AppHarness.pumpUntil(() -> false, 2100);
        AppHarness.click(dialog, idName);
    }

    /** The fields of the last request the stand-in got on this path (e.g. "sdk/third_login"), or fails. */
    static Map<String, String> awaitRequest(SdkBackendServer server, String path) {
        return awaitRequest(server, path, 1);
    }

    /** Waits for the n-th request (from 1) on this path and gives the fields of the last one. */
    static Map<String, String> awaitRequest(SdkBackendServer server, String path, int n) {
        // Waits up to 15 s for at least n matching requests. If there are more than n, the last
        // one is returned, not the n-th.
        AppHarness.pumpUntil(() -> on(server, path).size() >= n, 15000);
        List<String> got = on(server, path);
        assertTrue("no request " + n + " to " + path + " in " + server.requests(), got.size() >= n);
        String r = got.get(got.size() - 1);
        return SdkBackendServer.parseForm(r.substring(r.indexOf('?') + 1));
    }

    /** Waits until the stand-in has got this event in its event log. */
    static boolean sawEvent(SdkBackendServer server, String event) {
        // Requiring "&" on both sides stops one event name from matching a longer name that begins
        // with it. It also means the event field is never first or last.
        return AppHarness.pumpUntil(() -> server.requests().stream()
                .anyMatch(r -> r.startsWith("sdk/event_log?") && r.contains("&event=" + event + "&")), 5000);
    }

    private static List<String> on(SdkBackendServer server, String path) {
        List<String> got = new java.util.ArrayList<>();
        for (String r : server.requests()) {
            // The added "?" makes the path match whole, so "pay/order" does not also match a
            // longer path with that prefix.
            if (r.startsWith(path + "?")) {
                got.add(r);
            }
        }
        return got;
    }
}
