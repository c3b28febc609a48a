/*
 * Calls googleReview twice. The first call must report R(31) with isReview true. The second runs
 * with the review card's launch forced to fail, and its failure listener's log line is checked.
 * JSBridges.callComment must then open the review link through a VIEW intent. SdkResults.record is
 * called before the first call so R(31) is captured.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alritor.openapi.XBTSdk;
import com.alritor.utils.XBTLogUtil;
import com.google.android.play.core.review.ReviewManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.SdkBackendServer;

/**
 * J42: googleReview (turned on by the config) → R(31), and a review card Play can't show is handled;
 * JSBridges.callComment opens the review link.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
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
    public void reviewFlowAndCommentLink() throws Exception {
        Activity activity = AppHarness.launchAndInit();
        SdkResults.record();
        XBTSdk.getInstance().googleReview();
        String review = SdkResults.await(31);
        assertNotNull("no R(31)", review);
        assertTrue(review, review.contains("\"isReview\":true"));

        // Play can't show the card: the failure is handled (logged in debug mode), with no crash.
        XBTLogUtil.setIsDebugMode(true);
        ReviewManager.setTestLaunchFails(true);
        XBTSdk.getInstance().googleReview();
        assertTrue(AppHarness.pumpUntil(() -> ShadowLog.getLogsForTag("XBTSdk").stream()
                .anyMatch(l -> l.msg.equals("XBTGoogleReview, tasks addOnFailureListener")), 5000));

        JSBridges.callComment();
        // Runs the work posted to the main looper, so the started activity is recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing opened", opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://review-link.example/app", opened.getDataString());
    }
}
