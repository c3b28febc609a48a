/*
 * After a guest login, logTagAction for a tag that the server's link config names makes the SDK
 * fetch that config and start a view intent for the store page on the server. A tag with no entry
 * shows a toast instead.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.SdkBackendServer;

/** J44: logTagAction opens the URL the server's link config names for the tag (code 100); a tag without one → toast. */
@RunWith(RobolectricTestRunner.class)
public class TagLinkTest {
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
    public void taggedLinkOpensAndUnknownTagToasts() throws Exception {
        Activity activity = AppHarness.launchAndInit();
        assertNotNull("no login", AppHarness.guestLogin());
        // Takes every intent started so far, so the next one taken is the one the tag action
        // starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the login opened is not this job's
        }

        JSBridges.logTagAction("shop_link");
        // peek leaves the intent where it is, so the get below still returns it.
        AppHarness.pumpUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the link was not opened", opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1:" + server.port() + "/h5/store", opened.getDataString());
        String requests = String.join("\n", server.requests());
        assertTrue(requests, requests.contains("sdk/third_party_link_conf?"));

        JSBridges.logTagAction("event_link");
        // The toast text is compared literally, and it ends with the tag name.
        AppHarness.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("未配置：event_link", ShadowToast.getTextOfLatestToast());
    }
}
