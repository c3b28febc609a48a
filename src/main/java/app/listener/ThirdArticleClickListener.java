/*
 * Handles a tap on the third community article. It records the click with analytics and the
 * account API, then marks the shared article screen as type 3. It hands that screen the activity's
 * third article URL, then closes dialog 13 and runs UI action 14.
 */
package app.listener;

import account.AccountApi;
import analytics.AnalyticsManager;
import android.view.View;

import com.alritor.activity.XBTActivityOfCommunity;
import com.alritor.activity.XBTActivityOfCommunityArticle;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.param.XBTRoleParam;
import com.alritor.utils.XBTLogUtil;

public final class ThirdArticleClickListener implements View.OnClickListener {
   public final XBTActivityOfCommunity activity;

   public ThirdArticleClickListener(XBTActivityOfCommunity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      AnalyticsManager.getInstance().setEvent("sdk_article3_click");
      AccountApi.sendRoleEvent("sdk_article3_click", (String)null, (XBTRoleParam)null);
      XBTActivityOfCommunityArticle.getInstance().type = 3;
      XBTActivityOfCommunityArticle article = XBTActivityOfCommunityArticle.getInstance();
      String url = this.activity.thirdArticleUrl;
      // A null or empty URL leaves the article screen's existing url untouched, so a previous
      // value stays in place.
      if (url != null && !url.equals("")) {
         XBTLogUtil.d("XBCommunityArticleActivity, loadUrl: ".concat(url));
         article.url = url;
      }

      XBTBaseDialog.dismissDialogByType(13);
      XBTBaseDialog.runUiAction(14);
   }
}
