/*
 * Logs in as a guest, waits for the first heartbeat and then gives the server a refund notice for
 * that uid with 2 s left. Idling the main looper for 300 s lets a later heartbeat carry the notice
 * and open the refund window. The test checks the window's message, countdown and button labels.
 * Button one must open the repair page in the browser. Once the countdown reaches zero, button two
 * must close the window and reload the game's script.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alritor.activity.XBTActivityOfRefund;

import java.time.Duration;

import layaair.game.browser.ConchJNI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J38: a heartbeat's refund notice opens the refund window: its text, countdown and the buttons of its type. */
@RunWith(RobolectricTestRunner.class)
public class RefundWindowTest {
    private SdkBackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServerOnFreePort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(XBTActivityOfRefund window, String idName) {
        return AppHarness.<TextView>view(window, idName).getText().toString();
    }

    @Test
    public void heartbeatNoticeOpensRefundWindow() throws Exception {
        Activity activity = AppHarness.launchAndInit();
        // Pulls the uid value out of the guest login result.
        String uid = AppHarness.guestLogin().replaceAll(".*\"uid\":\"([^\"]+)\".*", "$1");
        // Waiting for the first heartbeat means the session exists before the notice is set.
        AppHarness.pumpUntil(() -> LoginSteps.requestsSince(server, 0).contains("sdk/heartbeat?"), 10000);
        // The server finds a refunded order of this account: 2 s are left to pay it again.
        server.setRefundNotice(uid, "n_hour_repair_pay_tips", 2);
        // Advances the main looper's clock by 300 s so scheduled heartbeats run and fetch the
        // notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        XBTActivityOfRefund window = LoginSteps.await(XBTActivityOfRefund.class);
        assertEquals("Account " + uid + " has a refunded order to pay again.", text(window, "xb_tv_dialog_message_v5"));
        // Either 00:00:02 or 00:00:01 is accepted, because the clock may tick once between opening
        // the window and this check.
        assertTrue(text(window, "xb_tv_refund_countdown"), text(window, "xb_tv_refund_countdown").matches(".* 00:00:0[12] .*"));
        assertEquals(LoginSteps.string("xb_refund_remove"), text(window, "xb_btn_one_v5"));
        assertEquals(LoginSteps.string("xb_refund_know"), text(window, "xb_btn_two_v5"));

        // Button one opens the repair-pay page in the browser.
        AppHarness.click(window, "xb_btn_one_v5");
        // Reads the next intent started from the activity, which is the one button one launched.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The page address combines the server's port with the uid.
        assertEquals("http://127.0.0.1:" + server.port() + "/h5/repair?uid=" + uid, browser.getDataString());

        // The time runs out; button two then closes the window and logs in again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(text(window, "xb_tv_refund_countdown"), text(window, "xb_tv_refund_countdown").contains(" 00:00:00 "));
        // Clearing the scripts means the reloadJS() found below comes from this click.
        ConchJNI.clearScripts();
        AppHarness.click(window, "xb_btn_two_v5");
        assertFalse(window.isShowing());
        assertTrue(AppHarness.pumpUntil(() -> ConchJNI.getScripts().contains("reloadJS()"), 10000));
    }
}
