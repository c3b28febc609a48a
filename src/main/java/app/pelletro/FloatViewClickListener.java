package app.pelletro;

import android.view.View;

import app.listener.StringLogHelper;

import com.alritor.config.XBTConfig;
import com.alritor.dialog.XBTSdkWebViewDialog;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.AppUtil;
import com.alritor.utils.DataUtil;
import com.alritor.utils.XBTLogUtil;

import model.UserData;

/**
 * Tap on the float icon: opens the H5 user center (H5_FLOAT_VIEW_URL with the same query as the
 * store and customer-service pages) in XBTSdkWebViewDialog.
 */
public final class FloatViewClickListener implements View.OnClickListener {
    public final FloatWindowManager manager;

    public FloatViewClickListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        // A tap on the half-hidden icon (FloatTouchListener cleared expanded on press) only brings
        // it back into full view.
        if (!this.manager.expanded) {
            return;
        }
        UserData userData = XBTConfig.getInstance().getUserData();
        if (userData == null) {
            XBTLogUtil.d("FloatView onClick. userData is null.");
            return;
        }
        String uuid = "afid_" + DataUtil.getInstance(XBTSdk.getInstance().getActivity()).getDataFromFile("XBTGlobalAFId.txt", "AppsFlyerID", "");
        String url = new StringBuilder().append(XBTConfig.H5_FLOAT_VIEW_URL).append("?sdk_host_ver=2.0")
                .append("&usertype=").append(XBTConfig.XB_USER_TYPE)
                .append("&gameid=").append(XBTConfig.getGameId())
                .append("&uid=").append(userData.get("uid").toString())
                .append("&uuid=").append(uuid)
                .append("&partnerId=").append(XBTConfig.getPartnerId())
                .append("&partnerType=").append(XBTConfig.getPartnerType())
                .append("&country=").append(AppUtil.getLocalCountry())
                .append("&currency=").append(AppUtil.getLocalCurrency())
                .append("&language=").append(XBTConfig.GAME_LANGUAGE)
                .append("&nickName=").append(userData.get("nickname").toString())
                .append("&accountType=").append(userData.getAccountType())
                .append("&email=").append(userData.getEmail())
                .append("&token=").append(userData.get("sessionid").toString())
                .append("&sdk_token=").append(userData.get("sdk_token").toString())
                .toString();
        XBTSdkWebViewDialog webViewDialog = XBTSdkWebViewDialog.getInstance(this.manager.activity);
        webViewDialog.url = url;
        StringLogHelper.log("FloatView onClick. wapUrl: ", url);
        webViewDialog.show();
    }
}
