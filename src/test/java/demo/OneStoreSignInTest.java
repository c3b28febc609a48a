/*
 * Makes a OneStore purchase that the store answers with a sign-in request while silent sign-in
 * fails. It then checks the SDK's log for both sign-in results. The partner id is written into
 * XBTConfig by reflection before launch, so the SDK starts as a OneStore build. Debug mode is
 * switched on so the results reach the "XBTSdk" tag that logged reads.
 */
package demo;

import static org.junit.Assert.assertTrue;

import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;
import com.gaa.sdk.auth.GaaSignInClient;
import com.gaa.sdk.iap.PurchaseClient;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.SdkBackendServer;

/**
 * J15: a OneStore purchase the store answers with "sign in first" (10): silent sign-in, which fails, then the
 * sign-in flow, which signs the user in. The code only logs these results.
 */
@RunWith(RobolectricTestRunner.class)
public class OneStoreSignInTest {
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
    public void storeAsksForSignIn() throws Exception {
        // A OneStore build's config names partner 134 (the shipped config names Google, "1").
        Field partner = XBTConfig.class.getDeclaredField("partnerId");
        partner.setAccessible(true);
        partner.set(null, "134");
        XBTLogUtil.setIsDebugMode(true);
        AppHarness.launchAndInit();
        AppHarness.guestLogin();
        PurchaseClient.setTestNeedLogin(true);
        GaaSignInClient.setTestSilentSignInFails(true);
        // A complete pay call as the game sends it through the JS bridge.
        JSBridges.pay("{\"cpbill\":\"bill-1\",\"productid\":\"gem_60\",\"ApplePrdId\":\"gem_60\",\"productname\":\"60 gems\","
                + "\"productdesc\":\"gems\",\"serverid\":\"s1\",\"servername\":\"S1\",\"roleid\":\"r1\",\"rolename\":\"Hero\","
                + "\"rolelevel\":\"3\",\"price\":\"1\",\"extension\":\"\"}");
        // The order reaching the server shows the purchase was placed before the store asked for
        // sign-in.
        ThirdLoginRun.awaitRequest(server, "pay/order");
        // Silent sign-in fails (logged as "login, ..."), then the sign-in flow's result ("silentSignIn, ...").
        assertTrue(AppHarness.pumpUntil(() -> logged("silentSignIn, signInResult: SignInResult{code=0"), 10000));
        assertTrue(logged("login, signInResult: SignInResult{code=10"));
    }

    private static boolean logged(String text) {
        // Substring match over every message under the XBTSdk tag, so the prefix of a result's
        // string is enough to find it.
        return ShadowLog.getLogsForTag("XBTSdk").stream().anyMatch(l -> l.msg.contains(text));
    }
}
