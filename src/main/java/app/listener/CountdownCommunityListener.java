/*
 * Records sdk_countdown_csd_click twice, once through AnalyticsManager and once through
 * AccountApi.sendRoleEvent. It then opens the configured announcement URL with an ACTION_VIEW
 * intent from the host activity.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import account.AccountApi;
import analytics.AnalyticsManager;
import com.alritor.activity.XBTActivityOfGameServerCountdown;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;

public final class CountdownCommunityListener implements View.OnClickListener {
    public final XBTActivityOfGameServerCountdown activity;

    public CountdownCommunityListener(XBTActivityOfGameServerCountdown activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        AnalyticsManager.getInstance().setEvent("sdk_countdown_csd_click");
        AccountApi.sendRoleEvent("sdk_countdown_csd_click", null, null);
        String url = XBTConfig.XB_GS_ANNOUNCEMENT_URL;
        // A null or empty config value falls back to a fixed web address, so the intent always
        // carries a URI.
        if (url == null || url.equals("")) {
            url = "https://www.google.com/";
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        XBTBaseDialog.hostActivity.startActivity(intent);
    }
}
