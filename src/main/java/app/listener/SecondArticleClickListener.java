/*
 * Mirrors FirstArticleClickListener for the second article. It records sdk_article2_click twice
 * and sets type 2 and the second URL on the XBTActivityOfCommunityArticle singleton. It then
 * dismisses dialog type 13 and runs UI action 14.
 */
package app.listener;

import android.view.View;

import account.AccountApi;
import analytics.AnalyticsManager;
import com.alritor.activity.XBTActivityOfCommunity;
import com.alritor.activity.XBTActivityOfCommunityArticle;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.XBTLogUtil;

public final class SecondArticleClickListener implements View.OnClickListener {
    public final XBTActivityOfCommunity activity;

    public SecondArticleClickListener(XBTActivityOfCommunity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        AnalyticsManager.getInstance().setEvent("sdk_article2_click");
        AccountApi.sendRoleEvent("sdk_article2_click", null, null);
        // The type is written before the URL check, so it changes to 2 even when the URL is
        // missing.
        XBTActivityOfCommunityArticle.getInstance().type = 2;
        XBTActivityOfCommunityArticle activityOfCommunityArticle = XBTActivityOfCommunityArticle.getInstance();
        String url = this.activity.secondArticleUrl;
        // A null or empty URL keeps the singleton's previous url, which may be the first
        // article's.
        if (url != null && !url.equals("")) {
            XBTLogUtil.d("XBCommunityArticleActivity, loadUrl: " + url);
            activityOfCommunityArticle.url = url;
        }
        XBTBaseDialog.dismissDialogByType(13);
        XBTBaseDialog.runUiAction(14);
    }
}
