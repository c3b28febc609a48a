/*
 * Makes the server's active reply carry code 0 before launch. It then checks that JS still gets
 * initSdk, with state 1, while the content view stays empty and the splash dialog stays up.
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

/** J3: an active reply with a code other than 1 gives R(2): JS gets initSdk with state 1 and no engine starts. */
@RunWith(RobolectricTestRunner.class)
public class StartFailureTest {
    private SdkBackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServerOnFreePort();
        // This is set in setUp, so the very first active request at launch already gets code 0.
        server.setActiveCode(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initFailureReachesJsWithoutEngine() throws Exception {
        Activity activity = AppHarness.launch().get();
        String init = AppHarness.awaitJs("initSdk");
        assertNotNull("JS got no initSdk", init);
        assertTrue(init, init.endsWith("\"state\":1}"));
        // Zero children under the content view means no engine view was attached.
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertTrue("the splash closed without an engine", MainActivity.mSplashDialog.isShowing());
    }
}
