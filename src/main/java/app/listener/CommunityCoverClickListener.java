/*
 * On a community-cover tap, records the click with both the analytics manager and the account
 * role-event API, then opens XBTConfig.XB_COMMUNITY_FIRST_URL through an ACTION_VIEW intent from
 * the host activity.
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

/**
 * 社区封面点击监听器
 */
public final class CommunityCoverClickListener implements View.OnClickListener {
    // 社区界面
    public final XBTActivityOfCommunity community;

    public CommunityCoverClickListener(XBTActivityOfCommunity community) {
        this.community = community;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().setEvent("sdk_community_cover_click");
        AccountApi.sendRoleEvent("sdk_community_cover_click", null, null);
        String url = XBTConfig.XB_COMMUNITY_FIRST_URL;
        // 地址不为空时，用外部浏览器打开社区地址
        if (url != null && !url.equals("")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            XBTBaseDialog.hostActivity.startActivity(intent);
        }
    }
}
