package demo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.applovin.mediation.ads.MaxRewardedAd;

import layaair.game.browser.ExportJavaFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        MaxRewardedAd.setTestLoadFailure(false);
        server.stop();
    }

    @Test
    public void rewardThenLoadFailure() throws Exception {
        AppHarness.launchAndInit();
        JSBridges.showVideoAd();
        String js = AppHarness.awaitJs("showVideoAd");
        assertNotNull("JS got no showVideoAd", js);
        assertTrue(js, js.endsWith("{\"state\":1}"));

        ExportJavaFunction.clearCalls();
        MaxRewardedAd.setTestLoadFailure(true);
        JSBridges.showVideoAd();
        js = AppHarness.awaitJs("showVideoAd");
        assertNotNull("JS got no showVideoAd after a failed load", js);
        assertTrue(js, js.endsWith("{\"state\":0}"));
    }
}
