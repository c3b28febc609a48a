/*
 * Sends a heartbeat carrying the uid, game id, partner type and the PlatformManager's sdk token,
 * then reschedules itself on the manager's handler.
 */
package app.account;

import account.AccountApi;
import account.HttpPostUtil;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import java.util.AbstractMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心跳任务，每 5 分钟重新投递自身
 */
public final class HeartbeatTask implements Runnable {
    public final PlatformManager channel;

    public HeartbeatTask(PlatformManager channel) {
        this.channel = channel;
    }

    @Override
    public final void run() {
        PlatformManager chan = channel;
        XBTLogUtil.d("开始心跳");
        String sdktoken = chan.sdkToken;
        AbstractMap userData = XBTConfig.getInstance().getUserData();
        // With no stored user data, the uid is sent as an empty string.
        String uid = userData != null ? userData.get("uid").toString() : "";
        JSONObject json = AccountApi.buildCommonParams("SDKInit");
        try {
            json.put("uid", uid);
            json.put("gameid", XBTConfig.getGameId());
            json.put("partner_type", XBTConfig.getPartnerId());
            json.put("sdk_token", sdktoken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = XBTConfig.getUriHeartbeat();
        XBTLogUtil.d(url);

        HttpPostUtil.post(url, json, new PurchaseReportCallback());
        // 300000 ms is 5 minutes. Each run posts the next one even if the parameters failed to
        // build, so the cycle repeats until the handler's callbacks are removed.
        chan.handler.postDelayed(this, 300000);
    }
}
