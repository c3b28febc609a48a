/*
 * Runs four Huawei IAP payments in one guest session, with partner 143 set before launch. An
 * unpaid return from the payment screen must produce no pay callback and no pay/verify. A
 * cancelled PendingIntent must give JS pay state 1. A test purchase of 99 USD must be verified
 * with channel huawei and a hw-token- token, then answered with state 0. With the server's verify
 * code set to 0, the same purchase must end in state 1.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.iap.Iap;

import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/**
 * J25: Huawei IAP (partner 143). The payment screen (10007) comes back unpaid: nothing more. It can't be started:
 * JS gets pay state 1. Paid: the server verifies, the purchase is consumed, JS gets pay state 0. The server refusing
 * the order: JS gets pay state 1.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiPayTest {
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
    public void unpaidPaidAndRefused() throws Exception {
        // Called before launchAndInit, ahead of the SDK's init.
        StorePay.partner("143");
        Activity activity = AppHarness.launchAndInit();
        AppHarness.guestLogin();

        StorePay.pay();
        payScreenAnswers(activity);
        // Pumps a full second with a condition that never holds, so a late callback or verify
        // would show up before the negative checks.
        AppHarness.pumpUntil(() -> false, 1000);
        assertNull(AppHarness.lastJs("pay"));
        assertTrue(server.requests().stream().noneMatch(r -> r.startsWith("pay/verify?")));

        // The payment screen can't be started (its PendingIntent was cancelled): JS gets pay state 1.
        Iap.setTestIntentCancelled();
        StorePay.pay();
        // The assertion message lists every JS call, showing what did arrive if the wait times
        // out.
        assertTrue(ExportJavaFunction.getCalls().toString(), AppHarness.pumpUntil(() -> AppHarness.lastJs("pay") != null
                && AppHarness.lastJs("pay").endsWith("\"state\":1}"), 15000));

        // Armed before each paid round, and again before the refused round.
        Iap.setTestPurchase(99, "USD");
        StorePay.pay();
        payScreenAnswers(activity);
        // Searches from index 0, since no earlier round sent a pay/verify.
        Map<String, String> sent = StorePay.requestSince(server, "pay/verify", 0);
        assertEquals("huawei", sent.get("channel"));
        assertEquals("gem_60", sent.get("productId"));
        assertTrue(sent.get("purchaseToken"), sent.get("purchaseToken").startsWith("hw-token-"));
        assertTrue(ExportJavaFunction.getCalls().toString(), StorePay.jsGotPay("orderid", sent.get("orderid"), 0));

        server.setPayVerifyCode(0);
        Iap.setTestPurchase(99, "USD");
        // Requests before this index belong to the earlier rounds, so requestSince looks only at
        // this payment's verify.
        int from = server.requests().size();
        StorePay.pay();
        payScreenAnswers(activity);
        String order = StorePay.requestSince(server, "pay/verify", from).get("orderid");
        // The refusal is reported with the key orderNo, where the success used orderid.
        assertTrue(ExportJavaFunction.getCalls().toString(), StorePay.jsGotPay("orderNo", order, 1));
    }

    /** The payment screen that the purchase intent started (10007) returns its result, as Android delivers it. */
    private static void payScreenAnswers(Activity activity) {
        // Waits for the activity started for result with request code 10007, then replies
        // RESULT_OK with that intent's extras as the result data.
        Intent screen = ThirdLoginRun.awaitStartedForResult(activity, 10007);
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent().putExtras(screen));
    }
}
