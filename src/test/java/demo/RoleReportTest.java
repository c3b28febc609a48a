/*
 * Sends createrole, entergame and roleuplevel through the JS bridge after a guest login. It waits
 * until three role_report posts and one send_gift post are recorded, and parses each post's query
 * into a map. All three reports must carry the same uid, role and server fields. Their data_type
 * values must follow call order, and the level must come from the last call. The gift request must
 * name the role, the server and partner "1".
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J22: the game's createrole, entergame and roleuplevel post the role; entering also posts the gift request. */
@RunWith(RobolectricTestRunner.class)
public class RoleReportTest {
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
    public void createEnterLevelUpReachTheServer() throws Exception {
        AppHarness.launchAndInit();
        AppHarness.guestLogin();
        // %d fills rolelevel: 1 for create and enter, 2 for the level-up.
        String role = "{\"serverid\":\"s7\",\"servername\":\"Seven\",\"roleid\":\"r42\",\"rolename\":\"Hero\",\"rolelevel\":%d}";
        JSBridges.createrole(String.format(role, 1));
        JSBridges.entergame(String.format(role, 1));
        JSBridges.roleuplevel(String.format(role, 2));
        // Waits for both conditions at once. The assertions that follow report what actually
        // arrived if the wait times out.
        AppHarness.pumpUntil(() -> reports().size() == 3 && gift() != null, 15000);

        List<Map<String, String>> reports = reports();
        assertEquals(reports.toString(), 3, reports.size());
        for (int i = 0; i < 3; i++) {
            Map<String, String> r = reports.get(i);
            assertEquals("100001", r.get("uid"));
            assertEquals("r42", r.get("role_id"));
            assertEquals("Hero", r.get("role_name"));
            assertEquals("s7", r.get("server_id"));
            assertEquals("Seven", r.get("server_name"));
        }
        // Reports are recorded in call order, so create, enter and level-up give data_type 1, 2
        // and 3.
        assertEquals("1 2 3", reports.stream().map(r -> r.get("data_type")).collect(Collectors.joining(" ")));
        // The third report is the level-up, so it carries the level 2 passed to roleuplevel.
        assertEquals("2", reports.get(2).get("role_level"));
        Map<String, String> gift = gift();
        assertTrue(String.valueOf(gift), gift != null && "r42".equals(gift.get("role_id"))
                && "s7".equals(gift.get("server_id")) && "1".equals(gift.get("partner_id")));
    }

    /**
     * Parses everything after the '?' of each role_report request, in the order the server
     * recorded them.
     */
    private List<Map<String, String>> reports() {
        return server.requests().stream().filter(r -> r.startsWith("sdk/role_report?"))
                .map(r -> SdkBackendServer.parseForm(r.substring(r.indexOf('?') + 1))).collect(Collectors.toList());
    }

    /**
     * Returns the first send_gift request's form, or null while none has arrived, which keeps the
     * wait above going.
     */
    private Map<String, String> gift() {
        return server.requests().stream().filter(r -> r.startsWith("sdk/send_gift?")).findFirst()
                .map(r -> SdkBackendServer.parseForm(r.substring(r.indexOf('?') + 1))).orElse(null);
    }
}
