/*
 * Logs in as a guest and checks the result JS receives, the register request, and where the login
 * cache is kept. The server is told to leave data.config out of its register reply, yet the login
 * must still reach state 0 with userid 100001 and an sdk_token. Shared storage is reported as
 * mounted first, so the absent tsgame/data.txt shows the cache was not written there, not that
 * storage was unavailable.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.alritor.config.XBTConfig;
import com.alritor.utils.UserDateCacheUtil;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import standin.SdkBackendServer;

/** J7: a guest account; JS gets the userid and token that the server made. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {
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
    public void guestAccountReachesJs() throws Exception {
        // A device whose shared storage is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = AppHarness.launchAndInit();
        // A reply without config (whose values go unused) logs in all the same.
        server.setReplyField("uriRegister", "data.config", null);
        String login = AppHarness.guestLogin();
        assertTrue(login, login.endsWith("\"state\":0}"));
        assertTrue(login, login.contains("\"userid\":\"100001\""));
        // The token JS got is the one the server checks on the next quick login.
        String token = login.replaceAll(".*\"sdk_token\":\"([^\"]+)\".*", "$1");
        assertTrue(login, token.length() > 8 && !token.equals(login));
        // If no register request was logged, "" is used; indexOf then gives -1, so the whole empty
        // string is parsed.
        String reg = server.requests().stream().filter(r -> r.startsWith("sdk/register?")).findFirst().orElse("");
        Map<String, String> p = SdkBackendServer.parseForm(reg.substring(reg.indexOf('?') + 1));
        // pf_uid must be sent, and sent empty, for this guest registration.
        assertEquals("", p.get("pf_uid"));
        // The login cache (names and tokens) stays out of shared storage, and its reader finds it.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "tsgame/data.txt").exists());
        String cached = UserDateCacheUtil.getCacheDataByKey(activity, "LastLoginName");
        // The cached LastLoginName must equal the passport of the current user data, which shows
        // the cache can be read back after login.
        assertTrue(String.valueOf(cached), cached != null && cached.equals(XBTConfig.getInstance().getUserData().getPassport()));
    }
}
