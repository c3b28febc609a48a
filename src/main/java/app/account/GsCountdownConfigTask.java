/*
 * Fetches the countdown configuration with the same signed common parameters as the community
 * request. CountdownConfigCallback hands the reply to a GsCountdownResultHandler.
 * GsCountdownLoader.startLoad runs this task on a new thread, so the network call stays off the
 * caller's thread.
 */
package app.account;

import account.AccountApi;
import account.CountdownConfigCallback;
import account.HttpPostUtil;
import app.listener.TimestampBuilder;
import com.alritor.config.XBTConfig;
import com.alritor.utils.StringUtil;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class GsCountdownConfigTask implements Runnable {
    @Override
    public final void run() {
        // This creates the loader singleton if it is absent, but the returned reference is not
        // kept.
        GsCountdownLoader.getInstance();
        GsCountdownResultHandler handler = new GsCountdownResultHandler();

        String url = XBTConfig.URL_BASE + XBTConfig.getGSCountdown();
        String requestTime = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
        String gameId = XBTConfig.getGameId();
        String secretKey = XBTConfig.getSecretKey();

        JSONObject json = AccountApi.buildCommonParams("");
        try {
            json.put("gameid", gameId);
            json.put("time", requestTime);
            // The sign recipe is gameid, "yah$", time, "@", secret key, then MD5, the same as for
            // the community request.
            String rawSign = gameId + "yah$" + requestTime + "@" + secretKey;
            String sign = StringUtil.MD5(rawSign);
            json.put("sign", sign);
            XBTLogUtil.d("getGSCountdownConfig, createGSCountdownParams : gameid = " + gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpPostUtil.post(url, json, new CountdownConfigCallback(handler));
    }
}
