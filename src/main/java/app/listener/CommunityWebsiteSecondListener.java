/*
 * Records a click on the second community website button with the analytics manager and as a role
 * event, both using the same event name. It then opens the second configured URL through a view
 * intent from the host activity.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import account.AccountApi;
import analytics.AnalyticsManager;
import com.alritor.activity.XBTActivityOfCommunity;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;

public final class CommunityWebsiteSecondListener implements View.OnClickListener {
        public final XBTActivityOfCommunity activity;

        public CommunityWebsiteSecondListener(XBTActivityOfCommunity activity) {
            this.activity = activity;
        }

        public final void onClick(View v) {
            AnalyticsManager.getInstance().setEvent("sdk_community_website2_click");
            AccountApi.sendRoleEvent("sdk_community_website2_click", null, null);
            String url = XBTConfig.XB_COMMUNITY_WEBSITE_SECOND_URL;
            // When the second URL is null or empty, the click is still recorded but no activity is
            // started.
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                XBTBaseDialog.hostActivity.startActivity(intent);
            }
        }
}
