/*
 * Sets the data field of the server's active reply to null before launch and checks that init
 * still counts as success. JS gets initSdk with state 0, and one view is added under the content
 * view.
 */
package demo;

import static org.junit.Assert.assertEquals;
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

/** J3: an active reply of code 1 without data is a success whose settings stay as they were; the engine starts. */
@RunWith(RobolectricTestRunner.class)
public class StartWithoutDataTest {
    private SdkBackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServerOnFreePort();
        // This is set in setUp, so the reply to the first active request at launch already lacks
        // data.
        server.setReplyField("uriActive", "data", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initWithoutDataStartsTheEngine() throws Exception {
        Activity activity = AppHarness.launch().get();
        String init = AppHarness.awaitJs("initSdk");
        assertNotNull("JS got no initSdk", init);
        assertTrue(init, init.endsWith("\"state\":0}"));
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
