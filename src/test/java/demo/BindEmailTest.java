/*
 * Logs in as a guest, checks the binding status, and opens the email form from the bind screen. It
 * asks the server to mail a code, then submits the form twice: first with a code that cannot
 * match, expecting one result, then with the real code, expecting another. The server keeps every
 * code it generates, so the test can read the correct one back.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alritor.openapi.XBTSdk;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J21: from the bind screen, Email: a wrong code → R34; the mailed code → R33. */
@RunWith(RobolectricTestRunner.class)
public class BindEmailTest {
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
    public void bindEmailWithCode() throws Exception {
        AppHarness.launchAndInit();
        AppHarness.guestLogin();
        SdkResults.record();
        XBTSdk.getInstance().checkBindingStatus();
        assertTrue("R36", AppHarness.pumpUntil(() -> SdkResults.last(36) != null, 10000));
        XBTSdk.getInstance().bindAccount();
        // Taps the email option on the dialog that bindAccount just opened; the next latestDialog
        // is the form it leads to.
        AppHarness.click(AppHarness.latestDialog(), "xb_rb_bind_email");

        Dialog bind = AppHarness.latestDialog();
        AppHarness.type(bind, "xb_email_edt_email", "player@mail.example");
        AppHarness.click(bind, "xb_email_tv_send_verification_code");
        // The code request must carry type bind_email.
        Map<String, String> asked = ThirdLoginRun.awaitRequest(server, "sdk/email_code");
        assertEquals("bind_email", asked.get("type"));
        // Reads back the code the server generated for this address.
        String code = server.lastEmailCode("player@mail.example");
        // Picks whichever of 000000 and 111111 differs from the mailed code, so this first attempt
        // is wrong whatever code was generated.
        AppHarness.type(bind, "xb_email_edt_verification_code", code.equals("000000") ? "111111" : "000000");
        // The two password fields match, so only the code decides the outcome.
        AppHarness.type(bind, "xb_bind_email_et_password", "secret123");
        AppHarness.type(bind, "xb_bind_email_et_password_again", "secret123");
        AppHarness.click(bind, "xb_email_btn_find");
        assertTrue("R34", AppHarness.pumpUntil(() -> SdkResults.last(34) != null, 10000));

        // Only the code changes; the email and both passwords stay filled in from the first
        // attempt.
        AppHarness.type(bind, "xb_email_edt_verification_code", code);
        AppHarness.click(bind, "xb_email_btn_find");
        // Confirms that the mailed code is what reached the bind_email endpoint.
        assertEquals(code, ThirdLoginRun.awaitRequest(server, "sdk/bind_email", 2).get("code"));
        assertTrue("R33", AppHarness.pumpUntil(() -> SdkResults.last(33) != null, 10000));
    }
}
