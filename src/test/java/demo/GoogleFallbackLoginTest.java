/*
 * Drives the Google fallbacks: SignInClient's test hook makes a set number of begin-sign-in calls
 * fail, so one failure leads to sign-up and two to the legacy sign-in. The cancelled sign-up
 * leaves the first-login screen showing. The legacy result must send a login_type 6 request with
 * the test id token and end in a successful login.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.auth.api.identity.SignInClient;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J9: One Tap fails → sign-up (10003), cancelled; next time sign-up fails too → legacy sign-in (10008). */
@RunWith(RobolectricTestRunner.class)
public class GoogleFallbackLoginTest {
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
    public void signUpThenLegacySignIn() throws Exception {
        Activity activity = AppHarness.launchAndInit();
        Dialog screen = ThirdLoginRun.openFirstLoginScreen();

        // One failure: One Tap fails and the SDK starts sign-up with request code 10003.
        SignInClient.setTestBeginSignInFailures(1);
        AppHarness.click(screen, "xb_google_login_btn");
        ThirdLoginRun.awaitStartedForResult(activity, 10003);
        // A cancelled result with no data leaves the first-login screen as the latest dialog.
        shadowOf(activity).callOnActivityResult(10003, Activity.RESULT_CANCELED, null);
        screen = AppHarness.latestDialog();
        assertTrue(screen.isShowing());

        // Two failures: One Tap and sign-up both fail, so the legacy sign-in starts.
        SignInClient.setTestBeginSignInFailures(2);
        ThirdLoginRun.clickAgain(screen, "xb_google_login_btn");
        Intent signIn = ThirdLoginRun.awaitStartedForResult(activity, 10008);
        // receiveResult matches the answer to the started intent and returns that intent's own
        // extras.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtras(signIn));
        Map<String, String> sent = ThirdLoginRun.awaitRequest(server, "sdk/third_login");
        assertEquals("6", sent.get("login_type"));
        assertEquals("idtoken-demo-client-id.apps.example", sent.get("IdToken"));
        String login = AppHarness.awaitJs("login");
        assertTrue(login, login.endsWith("\"state\":0}"));
    }
}
