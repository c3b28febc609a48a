/*
 * Checks the first-login screen against the shipped config and the agree checkbox. It reads the
 * visibility of each login button and confirms that opening the screen was sent as an event. It
 * then unticks agree and proves the quick button only shows a toast and sends no register request,
 * and finally ticks the box again for a guest login.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alritor.activity.XBTActivityOfFirstLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SdkBackendServer;

/** J6: the buttons follow the config; nothing goes on until the agree box is ticked. */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginScreenTest {
    private SdkBackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServerOnFreePort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Finds the view by resource name through AppHarness and returns its View visibility constant.
     */
    private static int vis(XBTActivityOfFirstLogin d, String id) {
        View v = AppHarness.view(d, id);
        return v.getVisibility();
    }

    @Test
    public void buttonsFollowConfigAndAgreeGates() throws Exception {
        AppHarness.launchAndInit();
        XBTActivityOfFirstLogin screen = LoginSteps.firstLoginScreen();
        // The shipped config: Google client id, Huawei (which replaces the account button), Facebook, Naver, Kakao, Apple.
        for (String id : new String[]{"xb_quick_login_btn", "xb_google_login_btn", "xb_huawei_login_btn",
                "ts_ll_bottom_facebook", "ts_ll_bottom_ng", "ts_ll_bottom_kk", "ts_ll_bottom_apple"}) {
            assertEquals(id, View.VISIBLE, vis(screen, id));
        }
        // The guest button stays GONE while the quick button is shown.
        assertEquals(View.GONE, vis(screen, "ts_ll_bottom_login_guest"));
        assertTrue(String.join("\n", server.requests()).contains("event=open_loginview_event"));

        // Untick: the quick button only asks to agree.
        AppHarness.click(screen, "xb_iv_agree");
        // Requests after this index are the only ones the unticked click could have caused.
        int before = server.requests().size();
        LoginSteps.pause();
        AppHarness.click(screen, "xb_quick_login_btn");
        // The expected toast is the xb_agree_tips string, looked up by name in the application's
        // own package.
        String agreeTips = RuntimeEnvironment.getApplication().getString(
                RuntimeEnvironment.getApplication().getResources().getIdentifier("xb_agree_tips", "string",
                        RuntimeEnvironment.getApplication().getPackageName()));
        assertEquals(agreeTips, LoginSteps.toast());
        // A condition that never holds: 500 ms for a stray register request to appear before the
        // check.
        AppHarness.pumpUntil(() -> false, 500);
        assertFalse(String.join("\n", server.requests().subList(before, server.requests().size())).contains("sdk/register?"));
        assertTrue(screen.isShowing());

        // Tick: the quick button makes a guest account.
        AppHarness.click(screen, "xb_iv_agree");
        AppHarness.click(screen, "xb_quick_login_btn");
        String login = AppHarness.awaitJs("login");
        // A successful login carries "state":0 at the end and the userid the server gives this
        // account.
        assertTrue(login, login.endsWith("\"state\":0}") && login.contains("\"userid\":\"100002\""));
    }
}
