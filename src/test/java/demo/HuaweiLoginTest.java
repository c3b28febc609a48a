/*
 * Signs in through the Huawei button twice: first by silent sign-in, then after silent sign-in is
 * made to fail. The first pass checks the sdk/third_login request, with login_type 10 and an
 * authorization code built from the package name, and the JS login result. After logout, one
 * silent failure is queued, so the SDK starts the sign-in intent with request code 10005. The test
 * answers it with RESULT_OK and expects a second successful login and a second third_login
 * request.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.huawei.hms.support.account.service.AccountAuthService;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J13: Huawei (IS_HUAWEI_LOGIN) silent sign-in → login_type 10; when silent sign-in fails, the sign-in intent (10005). */
@RunWith(RobolectricTestRunner.class)
public class HuaweiLoginTest {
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
    public void silentThenIntentSignIn() throws Exception {
        Activity activity = AppHarness.launchAndInit();
        Dialog screen = ThirdLoginRun.openFirstLoginScreen();
        AppHarness.click(screen, "xb_huawei_login_btn");
        Map<String, String> sent = ThirdLoginRun.awaitRequest(server, "sdk/third_login");
        assertEquals("10", sent.get("login_type"));
        assertEquals("hw-code-com.alritor.demo", sent.get("authorization_code"));
        String login = AppHarness.awaitJs("login");
        assertTrue(login, login.contains("\"account\":\"huaWei_") && login.endsWith("\"state\":0}"));
        // Marks where the second pass's requests begin, so the final check ignores the first
        // third_login.
        int requests = server.requests().size();

        JSBridges.logout();
        screen = ThirdLoginRun.openScreenAgain();
        // Set after the screen reopens and before the click, so only this sign-in fails silently.
        AccountAuthService.setTestSilentSignInFailures(1);
        ThirdLoginRun.clickAgain(screen, "xb_huawei_login_btn");
        Intent signIn = ThirdLoginRun.awaitStartedForResult(activity, 10005);
        // Answers the started activity as Android would, handing back the intent's own extras as
        // the result data.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtras(signIn));
        login = AppHarness.awaitJs("login");
        assertTrue(login, login.contains("\"account\":\"huaWei_") && login.endsWith("\"state\":0}"));
        assertTrue(server.requests().subList(requests, server.requests().size()).stream()
                .anyMatch(r -> r.startsWith("sdk/third_login?") && r.contains("login_type=10")));
    }
}
