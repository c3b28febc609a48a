/*
 * Queries product info twice and reads the results SdkResults records. The first query uses a
 * country code whose reply carries a mapping, which must come back as R(47). The second uses an
 * empty code, which must come back as R(48) without data. record is called before the first query
 * so both results are captured.
 */
package demo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alritor.openapi.XBTSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J29: queryProductInfo → R(47) with the server's mapping; a reply without an array → R(48). */
@RunWith(RobolectricTestRunner.class)
public class ProductMappingTest {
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
    public void mappingThenNoMapping() throws Exception {
        AppHarness.launchAndInit();
        SdkResults.record();
        XBTSdk.getInstance().queryProductInfo("KR");
        String ok = SdkResults.await(47);
        assertNotNull("no R(47)", ok);
        // The result carries the country code, the currency and the mapped price from the server's
        // reply.
        assertTrue(ok, ok.contains("\"countryCode\":\"KR\"") && ok.contains("\"currency\":\"KRW\"")
                && ok.contains("\"price\":\"1287\""));
        // A successful query produces only R(47), never R(48).
        assertNull(SdkResults.last(48));

        XBTSdk.getInstance().queryProductInfo("");
        String none = SdkResults.await(48);
        assertNotNull("no R(48)", none);
        // The empty-code reply has no array, so R(48) carries no data key.
        assertTrue(none, !none.contains("\"data\""));
    }
}
