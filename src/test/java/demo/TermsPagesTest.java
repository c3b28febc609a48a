/*
 * Checks the policy text spans on two login screens. On the first-login screen, a tap leaves the
 * agree box unticked. The privacy span then opens the toggle page on the privacy document, and its
 * "agreed" button closes that page and ticks the box. From the account screen, the terms span
 * opens the single content page on the terms document.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.activity.XBTActivityOfLogin;
import com.alritor.activity.XBTActivityOfServiceContent;
import com.alritor.activity.XBTActivityOfServiceContentToggle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkBackendServer;

/** J40: the spans of the login screens open the terms and privacy pages; the toggle page's "agreed" ticks agree. */
@RunWith(RobolectricTestRunner.class)
public class TermsPagesTest {
    private static final String PAGES = "https://cdn.sdk-provider.example/overseasCdn/privacyAgreement/";
    private SdkBackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.startServerOnFreePort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the words of the text view that a span covers, as a user does. */
    private static void tapSpan(TextView view, String words) {
        // The text must be Spanned or the cast fails. The words are found by their text in the
        // displayed string, not at a fixed offset.
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(words);
        ClickableSpan[] spans = text.getSpans(at, at + words.length(), ClickableSpan.class);
        // Exactly one clickable span must cover the words, and on failure the full text is the
        // message.
        assertEquals(text.toString(), 1, spans.length);
        spans[0].onClick(view);
        AppHarness.latestDialog();
    }

    @Test
    public void spansOpenPagesAndAgreedTicksAgree() throws Exception {
        AppHarness.launchAndInit();
        XBTActivityOfFirstLogin first = LoginSteps.firstLoginScreenWithAccount();
        AppHarness.click(first, "xb_iv_agree");
        // The box is unticked here, so a later true value can only come from the toggle page's
        // "agreed" button.
        assertFalse(first.agreeChecked);

        // First-login screen: the privacy span opens the toggle page on the privacy tab; "agreed" ticks agree.
        tapSpan(AppHarness.view(first, "xb_tv_policy_message"), LoginSteps.string("xb_agree_tv_four"));
        XBTActivityOfServiceContentToggle toggle = LoginSteps.await(XBTActivityOfServiceContentToggle.class);
        assertEquals(PAGES + "privacy_zhCn_7.html", shadowOf(toggle.webView).getLastLoadedUrl());
        AppHarness.click(toggle, "xbt_tv_already_agree");
        assertFalse(toggle.isShowing());
        assertTrue(first.agreeChecked);

        // Account screen: the terms span opens the single page with the terms.
        XBTActivityOfLogin account = LoginSteps.accountScreen(first);
        tapSpan(AppHarness.view(account, "xb_tv_policy_message"), LoginSteps.string("xb_agree_tv_two"));
        XBTActivityOfServiceContent page = LoginSteps.await(XBTActivityOfServiceContent.class);
        assertEquals(PAGES + "operate_zhCn_8.html", shadowOf(page.webView).getLastLoadedUrl());
    }
}
