/*
 * Requests the community configuration from the server. It builds the common parameters plus a
 * signature and posts them, and CommunityConfigCallback passes the reply to a
 * CommunityInfoHandler.
 */
package app.account;

import account.AccountApi;
import account.CommunityConfigCallback;
import account.HttpPostUtil;
import app.listener.TimestampBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommunityConfigTask implements Runnable {
    @Override
    public final void run() {
        CommunityInfoHandler handler = new CommunityInfoHandler();
        String url = com.alritor.config.XBTConfig.URL_BASE + com.alritor.config.XBTConfig.getCommunity();
        // One timestamp feeds both the time field and the signature input, so the two always
        // match.
        String requestTime = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
        String gameId = com.alritor.config.XBTConfig.getGameId();
        String secretKey = com.alritor.config.XBTConfig.getSecretKey();

        JSONObject json = AccountApi.buildCommonParams("");
        try {
            json.put("gameid", gameId);
            json.put("time", requestTime);
            // The signature input joins gameid, the fixed text "yah$", the time, "@" and the
            // secret key in exactly this order, and its MD5 becomes sign; any other order gives a
            // different sign.
            String rawSign = gameId + "yah$" + requestTime + "@" + secretKey;
            String sign = com.alritor.utils.StringUtil.MD5(rawSign);
            json.put("sign", sign);
            com.alritor.utils.XBTLogUtil.d("getCommunityConfig, createCommunityParams : gameid = " + gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpPostUtil.post(url, json, new CommunityConfigCallback(handler));
    }
}
