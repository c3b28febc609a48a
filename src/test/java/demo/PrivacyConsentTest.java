/*
 * Sets the server's active reply to ask for privacy consent, then launches without the usual init.
 * It checks that nothing starts until the dialog's sure button is clicked. After that click the
 * test checks the init result reaching JS, the game view being attached and the agree event being
 * sent to the server.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.alritor.dialog.XBTPrivacyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J4: active's reply asks for consent; agreeing starts the game. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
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
    public void agreeSendsInitSuccess() throws Exception {
        // Set before launch so the first active reply already carries it.
        server.setActiveField("isPrivacyConfirmEnabled", 1);
        Activity activity = AppHarness.launch().get();
        XBTPrivacyDialog dialog = LoginSteps.await(XBTPrivacyDialog.class);
        assertNull("no init result before consent", AppHarness.lastJs("initSdk"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view has no children until consent is given, so no game view is attached
        // yet.
        assertEquals("no game before consent", 0, content.getChildCount());

        AppHarness.click(dialog, "xb_rl_dialog_sure");
        String init = AppHarness.awaitJs("initSdk");
        assertTrue(init, init.endsWith("\"state\":0}"));
        assertTrue(!dialog.isShowing());
        assertEquals("the game engine's view", 1, content.getChildCount());
        // The agree event may arrive after the init result. The test therefore pumps up to 5000
        // ms, then asserts, so the test fails if the event never arrives.
        AppHarness.pumpUntil(() -> String.join("\n", server.requests()).contains("click_agree_user_services"), 5000);
        assertTrue(String.join("\n", server.requests()).contains("event=click_agree_user_services"));
    }
}
