/*
 * Launches the app, sends two events through XBTSdk (one plain, one with a stage parameter), and
 * calls gameServicesLog. It then checks what each sink recorded: the AppsFlyer and Firebase
 * instances expose their logged events, and the server keeps its request log. The wait keys on the
 * open_game_services request because that call is made last.
 */
package demo;

import static org.junit.Assert.assertTrue;

import com.alritor.openapi.XBTSdk;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SdkBackendServer;

/** J30: the config's analytics list starts AppsFlyer and Firebase; events reach both; the event log gets posts. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventTest {
    private SdkBackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServerOnFreePort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eventsReachBothPluginsAndTheServerLog() throws Exception {
        AppHarness.launchAndInit();
        Map<String, Object> params = new HashMap<>();
        // The value is a string, and both sinks are expected to show it as stage=3.
        params.put("stage", "3");
        XBTSdk.getInstance().sendEvent("tutorial_begin");
        XBTSdk.getInstance().sendEvent("stage_clear", params);
        XBTSdk.getInstance().gameServicesLog();
        // Joining all requests into one string lets contains find the event parameter in any
        // request's query.
        AppHarness.pumpUntil(() -> String.join("\n", server.requests()).contains("event=open_game_services"), 10000);

        String af = String.join("\n", AppsFlyerLib.getInstance().getLoggedEvents());
        // The test never sends first_open, so it can only come from launching and initialising the
        // app.
        assertTrue(af, af.contains("first_open {"));
        assertTrue(af, af.contains("tutorial_begin {"));
        // (?s) lets .* cross lines, while [^\n]* keeps stage=3 on the same line as stage_clear, so
        // another event's parameter cannot satisfy the match.
        assertTrue(af, af.matches("(?s).*stage_clear \\{[^\\n]*stage=3.*"));
        // Requires that a non-empty AppsFlyer user id was set during startup.
        assertTrue(AppsFlyerProperties.getInstance().getString("AppUserId").length() > 0);
        List<String> fb = new ArrayList<>();
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents()) {
            // Only stage_clear gets its parameter appended, giving entries such as "stage_clear
            // stage=3"; every other event is compared by name alone.
            fb.add(e.name + (e.name.equals("stage_clear") ? " stage=" + e.params.getString("stage") : ""));
        }
        assertTrue(fb.toString(), fb.contains("first_open") && fb.contains("tutorial_begin") && fb.contains("stage_clear stage=3"));
        String requests = String.join("\n", server.requests());
        // event_log requests carry the event name in the query string, as in event=first_open.
        assertTrue(requests, requests.contains("sdk/event_log?") && requests.contains("event=first_open"));
        assertTrue(requests, requests.contains("event=open_game_services"));
    }
}
