/*
 * Runs the app against an SdkBackendServer on a free port and signs in with the quick-login button
 * on the first-login screen. It then follows the AgeAppropriateFloatView notice that appears after
 * login. It checks that tapping the icon opens XBTLimitsTipsDialog with the configured age text
 * and that sure closes it. Finally it checks that reporting game entry through JSBridges.entergame
 * detaches the icon. The notice is reached through the static AgeAppropriateFloatView.instance.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.config.XBTConfig;
import com.alritor.dialog.AgeAppropriateFloatView;
import com.alritor.dialog.XBTLimitsTipsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J37: the age reply's notice shows after a later login, opens its tips on a tap, and leaves on entering the game. */
@RunWith(RobolectricTestRunner.class)
public class AgeNoticeTest {
    private SdkBackendServer server;

    @Before
    public void setUp() {
        // A free port lets tests run side by side, and this call also points the loaded config's
        // URLs at the new server.
        server = AppHarness.startServerOnFreePort();
    }

    @After
    public void tearDown() {
        // Runs even when an assertion fails midway, so the port is always released.
        server.stop();
    }

    @Test
    public void noticeShowsTapsAndLeavesOnEnterGame() throws Exception {
        AppHarness.launchAndInit();
        XBTActivityOfFirstLogin first = LoginSteps.firstLoginScreen();
        LoginSteps.pause();
        AppHarness.click(first, "xb_quick_login_btn");
        AppHarness.awaitJs("login");
        // Both conditions must hold: the notice object exists, and its icon has been attached to a
        // parent view; the wait lasts up to 10 s.
        AppHarness.pumpUntil(() -> AgeAppropriateFloatView.instance != null
                && AgeAppropriateFloatView.instance.iconView.getParent() != null, 10000);
        AgeAppropriateFloatView notice = AgeAppropriateFloatView.instance;
        assertNotNull(notice);
        assertNotNull(notice.iconView.getParent());

        // A tap opens the tips with the reply's text.
        notice.iconView.performClick();
        XBTLimitsTipsDialog tips = LoginSteps.await(XBTLimitsTipsDialog.class);
        TextView content = AppHarness.view(tips, "dialog_message");
        // The contains check prints the actual text on failure; the equality that follows pins it
        // to the XBTConfig constant.
        assertTrue(content.getText().toString(), content.getText().toString().contains("ages 12"));
        assertEquals(XBTConfig.XB_SDK_AGE_ADAPTATION_CONTENT, content.getText().toString());
        AppHarness.click(tips, "sure");
        assertFalse(tips.isShowing());

        // The reply's game_show "0": entering the game removes the notice.
        JSBridges.entergame("{\"serverid\":\"1\",\"servername\":\"s1\",\"roleid\":\"r1\",\"rolename\":\"hero\",\"rolelevel\":3}");
        AppHarness.pumpUntil(() -> notice.iconView.getParent() == null, 10000);
        assertNull(notice.iconView.getParent());
    }
}
