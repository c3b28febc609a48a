/*
 * Launches with the server's default replies and checks start-up end to end. JS gets initSdk with
 * state 0 and game id 1000101, and the server sees the age_appropriate and active requests. Every
 * request carries the same uuid, and the engine's view is up while the splash is gone.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J1–J3: the application loads the config, MainActivity starts the SDK, and init success starts the engine. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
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
    public void initSuccessReachesJsAndStartsTheEngine() throws Exception {
        Activity activity = AppHarness.launch().get();
        String init = AppHarness.awaitJs("initSdk");
        assertNotNull("JS got no initSdk", init);
        assertTrue(init, init.endsWith("\"state\":0}"));
        assertTrue(init, init.contains("\"game_id\":\"1000101\""));
        // The config's URL base, paths, game id and key: the stand-in checks each request's sign.
        String requests = String.join("\n", server.requests());
        assertTrue(requests, requests.contains("sdk/age_appropriate?"));
        assertTrue(requests, requests.contains("sdk/active?"));
        // Every request names the device by one uuid, the first one's included.
        assertEquals(requests, 1, server.requests().stream().map(r -> SdkBackendServer.parseForm(r.substring(r.indexOf('?') + 1))
                .get("uuid")).filter(u -> u != null).distinct().count());
        // Exactly one child under the content view is the view that init success attaches.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertFalse("the splash still covers the game", MainActivity.mSplashDialog.isShowing());
    }
}
