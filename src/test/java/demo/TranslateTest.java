package demo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alritor.openapi.XBTSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J41: sdkTranslate → R(45) with the server's translation; a refused translation → R(46). */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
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
    public void translationThenRefusal() throws Exception {
        AppHarness.launchAndInit();
        // Called after init and ahead of both translate calls, which the two awaits below rely on.
        SdkResults.record();
        XBTSdk.getInstance().sdkTranslate("Welcome back", "ko");
        String ok = SdkResults.await(45);
        assertNotNull("no R(45)", ok);
        assertTrue(ok, ok.contains("\"content\":\"[ko] Welcome back\""));
        String requests = String.join("\n", server.requests());
        // The space in "Welcome back" must reach the server percent-encoded as %20.
        assertTrue(requests, requests.contains("sdk/translate?") && requests.contains("sourceText=Welcome%20back"));

        XBTSdk.getInstance().sdkTranslate("", "ko");
        String failed = SdkResults.await(46);
        assertNotNull("no R(46)", failed);
        assertTrue(failed, failed.contains("\"content\":\"\""));
    }
}
