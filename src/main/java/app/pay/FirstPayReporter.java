/*
 * Singleton that, while firstPayEnabled is set, posts a signed role-order request and hands the
 * reply to FirstPayEventCallback, which decides whether to record a first purchase. The context
 * given to the first getInstance call is kept in appContext, which the callback uses for storage
 * and strings. Contexts passed to later calls are ignored.
 */
package app.pay;

import android.content.Context;

import account.AccountApi;
import account.HttpPostUtil;
import app.listener.TimestampBuilder;
import com.alritor.config.XBTConfig;
import com.alritor.utils.StringUtil;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class FirstPayReporter {

    public static FirstPayReporter instance;
    public static Context appContext;
    /**
     * Defaults to false, so sendFirstPayEvent returns immediately until something sets it.
     */
    public boolean firstPayEnabled = false;

    public static FirstPayReporter getInstance(Context context) {
        if (null == instance) {
            synchronized (FirstPayReporter.class) {
                if (null == instance) {
                    appContext = context;
                    instance = new FirstPayReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 准备是否发送首充事件
     */
    public final void sendFirstPayEvent(String productId, String productName, String orderId, String payChannel, String currencyType, float currencyAmount, String userId, String roleId) {
        if (!firstPayEnabled) {
            return;
        }

        String url = XBTConfig.URL_BASE + XBTConfig.getUriRoleOrder();

        XBTLogUtil.d("sendFirstPayEvent, currencyType = " + currencyType + ", productId = " + productId);

        //获取时间戳
        String time = TimestampBuilder.appendTimestamp(new StringBuilder(), "");

        String gameId = XBTConfig.getGameId();
        String secretKey = XBTConfig.getSecretKey();
        JSONObject jsonObj = AccountApi.buildCommonParams("");
        // The sign is an MD5 of gameId, uid, roleId and time joined by a fixed separator, followed
        // by the secret key. A JSONException here still lets the post go out with whatever fields
        // were added.
        try {
            //gameId
            jsonObj.put("gameId", gameId);
            //uid
            jsonObj.put("uid", userId);
            //roleId
            jsonObj.put("roleid", roleId);
            //time
            jsonObj.put("time", time);
            //sign
            jsonObj.put("sign", StringUtil.MD5(gameId + "yah$" + userId + "yah$" + roleId + "yah$" + time + "@" + secretKey));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //首充事件上传服务器
        FirstPayEventCallback callback = new FirstPayEventCallback(productId, productName, orderId, payChannel, currencyType, currencyAmount, userId, roleId);
        // The role id is passed as the callback's firstPayInfo, so it is the value saved on
        // success.
        HttpPostUtil.post(url, jsonObj, callback);
    }
}
