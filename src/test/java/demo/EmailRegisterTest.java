/*
 * Checks email registration against a local SdkBackendServer: the format check runs on the device
 * before any request, a reply with empty data logs no one in, and a reply without config still
 * logs in. Requests are read from an index taken before the first action. Reply overrides set with
 * setReplyField stay until clearReplyFields, so the second registration clears the empty-data
 * override before setting its own.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.activity.XBTActivityOfRegisterEmail;
import com.alritor.config.XBTConfig;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J18: email registration; an email of the wrong form is refused before any request. */
@RunWith(RobolectricTestRunner.class)
public class EmailRegisterTest {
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
    public void registersByEmailCode() throws Exception {
        AppHarness.launchAndInit();
        XBTActivityOfFirstLogin first = LoginSteps.firstLoginScreenWithAccount();
        AppHarness.click(LoginSteps.accountScreen(first), "xb_tv_register_email");
        XBTActivityOfRegisterEmail reg = LoginSteps.await(XBTActivityOfRegisterEmail.class);

        // Index into the server's request list; every requestsSince below sees only requests made
        // after the register screen opened.
        int before = server.requests().size();
        AppHarness.type(reg, "xb_edt_register_email", "not-an-email");
        AppHarness.click(reg, "xb_tv_send_verification_code");
        assertEquals(LoginSteps.string("xb_emailformaterror"), LoginSteps.toast());
        // The condition never holds, so pumpUntil just runs the looper for 500 ms, giving any
        // stray request time to arrive before its absence is checked.
        AppHarness.pumpUntil(() -> false, 500);
        assertFalse(LoginSteps.requestsSince(server, before).contains("sdk/email_code?"));

        // A reply whose data is empty: no login, and no (empty) user is set.
        server.setReplyField("uriRegisterEmail", "data", new HashMap<>());
        LoginSteps.register(server, reg, "bob@example.com", "secret1");
        assertTrue(AppHarness.pumpUntil(() -> LoginSteps.requestsSince(server, before).contains("sdk/register_email?"), 15000));
        // The same timed wait: one second for a login to follow the reply before the unset user is
        // checked.
        AppHarness.pumpUntil(() -> false, 1000);
        assertNull(XBTConfig.getInstance().getUserData());
        assertTrue(reg.isShowing());

        // A reply without config (whose values go unused) logs in all the same.
        server.clearReplyFields("uriRegisterEmail");
        // After the clear, only data.config is altered for this registration.
        server.setReplyField("uriRegisterEmail", "data.config", null);
        LoginSteps.register(server, reg, "ann@example.com", "secret1");
        String login = AppHarness.awaitJs("login");
        assertTrue(login, login.endsWith("\"state\":0}") && login.contains("\"account\":\"ann@example.com\""));
        String sent = LoginSteps.requestsSince(server, before);
        // The joined log must hold the email_code request with type=email_reg as well as a
        // register_email request.
        assertTrue(sent, sent.contains("sdk/email_code?") && sent.contains("type=email_reg"));
        assertTrue(sent, sent.contains("sdk/register_email?"));
        assertFalse(reg.isShowing());
    }
}
