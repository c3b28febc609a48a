/*
 * Completes Huawei login once player info arrives. It logs the player ids, then puts login_type 10
 * and the authorization code held by HuaweiLoginManager into a sorted map. That map goes through
 * AccountApi.thirdPartyLogin with the pending LoginRequest's activity, followed by a role event.
 * The manager must have both authCode and loginRequest set before the player request succeeds.
 */
package app.pay;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.jos.games.player.Player;
import com.alritor.config.XBTConfig;
import com.alritor.param.XBTRoleParam;
import com.alritor.utils.XBTLogUtil;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import account.AccountApi;
import app.login.LoginRequest;

/**
 * 华为获取用户信息成功监听器
 * Huawei GetUserInfo success listener
 */
public final class HuaweiGamePlayerSuccessListener implements OnSuccessListener<Player> {
    /**
     * Shared login state: authCode and loginRequest are read from here when the player info
     * arrives.
     */
    public final HuaweiLoginManager loginManager;

    /**
     * 构造函数
     * Constructor
     *
     * @param loginManager 华为登录管理器实例 | Huawei login manager instance
     */
    public HuaweiGamePlayerSuccessListener(HuaweiLoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onSuccess(Player player) {
        // The authorization code is logged only as "***", or as null when no code is held, so the
        // code itself never reaches the log.
        XBTLogUtil.d("huawei login result. displayName: " + player.getDisplayName()
                + ", unionId: " + player.getUnionId()
                + ", openId: " + player.getOpenId()
                + ", authorizationCode: " + (loginManager.authCode != null ? "***" : null));

        // A login request is sent only when both an auth code and a pending login request exist;
        // otherwise this callback only logs.
        if (null != loginManager.authCode && null != loginManager.loginRequest) {
            // The code passes through a JSON object and is parsed back before being copied into
            // the map, and a JSONException at either step is rethrown unchecked.
            JSONObject dataJson = new JSONObject();
            try {
                dataJson.put("authorization_code", loginManager.authCode);
                dataJson.put("login_type", "10"); // 华为登录类型 | Huawei login type
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            LoginRequest loginRequest = loginManager.loginRequest;
            String loginJson = dataJson.toString();
            try {
                // SIGN_IN_TYPE is set to 10 before the request so it matches login_type "10" below.
                XBTConfig.SIGN_IN_TYPE = 10;
                JSONObject loginData = new JSONObject(loginJson);
                // Keys iterate in sorted order.
                TreeMap params = new TreeMap<>();
                // Only this map is sent, so its keys, not the dataJson built above, decide what
                // the login request carries.
                params.put("login_type", "10");
                params.put("authorization_code", loginData.getString("authorization_code"));
                String optype = loginRequest.optype;
                // optype is sent only when the pending request carries one.
                if (optype != null) {
                    params.put("optype", optype);
                }
                // The login uses the activity carried by the pending login request, not the
                // manager's own activity field.
                AccountApi.thirdPartyLogin(loginRequest.activity, params);
                // The role event follows the login call and carries no role data.
                AccountApi.sendRoleEvent("request_huawei_login_event", (String) null, (XBTRoleParam) null);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
