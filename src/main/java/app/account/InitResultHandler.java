/*
 * Receives the SDK init result. On success it builds a JSON object of game, partner, channel and
 * package ids, then on the Activity's UI thread either shows the privacy dialog first or reports
 * login-init success. On failure it clears SdkState.initialized and reports code 2.
 */
package app.account;

import android.app.Activity;
import android.util.Log;

import account.AccountApi;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.DataUtil;
import com.alritor.utils.StringUtil;
import com.alritor.utils.XBTLogUtil;

import java.util.AbstractMap;

import listeners.ActiveListener;
import org.json.JSONObject;

/**
 * 初始化结果处理器
 */
public final class InitResultHandler implements ActiveListener {

    public final PlatformManager channel;

    /**
     * This Activity supplies the privacy flag file, hosts the privacy dialog and runs the
     * UI-thread posts.
     */
    public final Activity activity;

    public InitResultHandler(PlatformManager channel, Activity activity) {
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public final void onInitResult(int result) {
        if (result == 1) {
            XBTLogUtil.d("初始化成功");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("game_id", XBTConfig.getGameId());
                jsonObject.put("partner_id", XBTConfig.getPartnerId());
                jsonObject.put("channel_id", XBTConfig.getAdChannel());
                jsonObject.put("game_pkg", XBTConfig.getPkgName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            DataUtil dataUtil = DataUtil.getInstance(XBTSdk.getInstance().getActivity());
            AbstractMap lastdata = dataUtil.getLastUserData();

            DataUtil dataUtil1 = DataUtil.getInstance(activity);
            String value = dataUtil1.getDataFromFile("XBTAgreePrivacy.txt", "agree_privacy", "0");

            // The dialog shows only if the privacy window is enabled, no previous uid is saved and
            // the agree_privacy flag is not "1". On a first install there is no user, and the
            // missing file gives the default "0", so the dialog appears. Once the flag is "1" or a
            // user exists, success is reported directly.
            if (XBTConfig.IS_OPEN_PRIVACY_WINDOW &&
                    (lastdata == null || lastdata.get("uid").toString() == null || lastdata.get("uid").toString().equals("")) &&
                    !"1".equals(value)) {
                Log.d("XBTSdk", "XBTChannel, isFirstLogin : true");
                AccountApi.sendEventLog("open_user_services", null, null, null);

                Log.d("XBTSdk", "context===2" + " is: " + activity);
                activity.runOnUiThread(new PrivacyDialogTask(this, jsonObject));
            } else {
                activity.runOnUiThread(new LoginInitSuccessTask(jsonObject));
            }

        } else {
            XBTLogUtil.e("初始化失败");
            // This keeps the SDK marked uninitialized after a failed attempt.
            SdkState.initialized = false;
            String msgStr = "{msg:'初始化失败'}";
            XBTSdk.getInstance().getResultCallback().onResult(2, StringUtil.toJSON(msgStr));
        }
    }
}
