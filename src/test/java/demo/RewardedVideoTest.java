/*
 * Asks for a rewarded video twice through the JS bridge. The first time, the ad loads and rewards,
 * JS gets state 1, and the close is logged after the ad is hidden. The second time, the load is
 * forced to fail, JS gets state 0 and the ad is still not ready. tearDown resets the static
 * load-failure flag so later tests don't inherit it.
 */
package demo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alritor.channel.AppLovinPlugin.HPAppLovinApi;
import com.alritor.utils.XBTLogUtil;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.List;
import java.util.stream.Collectors;

import layaair.game.browser.ExportJavaFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.SdkBackendServer;

/** J31: JSBridges.showVideoAd initialises AppLovin, loads and shows the ad; reward → state 1, load failure → state 0. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {
    private SdkBackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServerOnFreePort();
    }

    @After
    public void tearDown() {
        // Runs even when the test fails partway, so the flag never stays set.
        MaxRewardedAd.setTestLoadFailure(false);
        server.stop();
    }

    @Test
    public void rewardThenLoadFailure() throws Exception {
        XBTLogUtil.setIsDebugMode(true);
        AppHarness.launchAndInit();
        // Asked before any init, the ad is not ready.
        assertFalse(HPAppLovinApi.getInstance().isReady());
        JSBridges.showVideoAd();
        String js = AppHarness.awaitJs("showVideoAd");
        assertNotNull("JS got no showVideoAd", js);
        assertTrue(js, js.endsWith("{\"state\":1}"));
        // The close is reported once the ad is hidden.
        List<String> log = ShadowLog.getLogsForTag("XBTSdk").stream().map(l -> l.msg).collect(Collectors.toList());
        // If either line is missing, its indexOf is -1, so the order check also fails. The hide
        // must be logged before the close is reported.
        assertTrue(log.toString(), log.contains("onAdHidden") && log.indexOf("onAdHidden") < log.indexOf("调起广告 onAdClosed"));

        // Clearing the calls keeps awaitJs from returning the first ad's result.
        ExportJavaFunction.clearCalls();
        MaxRewardedAd.setTestLoadFailure(true);
        JSBridges.showVideoAd();
        js = AppHarness.awaitJs("showVideoAd");
        assertNotNull("JS got no showVideoAd after a failed load", js);
        assertTrue(js, js.endsWith("{\"state\":0}"));
        assertFalse(HPAppLovinApi.getInstance().isReady());
    }
}
