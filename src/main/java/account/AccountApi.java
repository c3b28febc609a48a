/*
 * Builds and sends the signed JSON requests an account SDK makes to its backend, and turns the
 * login reply into stored user state. Every request starts from buildCommonParams, which adds
 * device, locale and identity fields (the identity comes from loadOrCreateUuidMap). Each caller
 * then adds its own fields, a time string and an MD5 sign over selected values ending in "@" plus
 * the secret key, and hands the JSON to HttpPostUtil.post with a callback object. Shared state is
 * the static hostActivity field, set by thirdPartyLogin and used as the fallback context for
 * preferences and toast text, plus the static flags and user data held by XBTConfig.
 */
package account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import analytics.AnalyticsManager;
import app.dialog.RegisterEmailListener;
import app.listener.BindEmailCallback;
import app.listener.BindEmailResultTask;
import app.listener.TimestampBuilder;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.param.XBTRoleParam;
import com.alritor.utils.AppUtil;
import com.alritor.utils.DataUtil;
import com.alritor.utils.DeviceUtil;
import com.alritor.utils.NetUtils;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.SharePreferencesHelper;
import com.alritor.utils.StringUtil;
import com.alritor.utils.ToastUtil;
import com.alritor.utils.UserDateCacheUtil;
import com.alritor.utils.XBTLogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import listeners.BindCallback;
import listeners.ConfigResultListener;
import listeners.LoginCallback;
import model.UserData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录注销等相关接口对象
 */
abstract public class AccountApi {

    /**
     * Fallback Activity for reading preferences and resource strings when the SDK has no Activity
     * of its own. Only thirdPartyLogin assigns it, so before the first third-party login it may be
     * null and toast text built from resources depends on that lookup.
     */
    public static Activity hostActivity;

    /**
     * 构建通用请求参数
     *
     * @param action 接口名
     * @return 参数
     */
    public static JSONObject buildCommonParams(String action) {
        // Fields are added in order, and a JSONException stops the adding but still returns
        // whatever was put so far, so callers can get a partly filled object.
        JSONObject json = new JSONObject();
        try {
            // loadOrCreateUuidMap always fills both keys, so this block adds uuid (the prefixed
            // id) and idfv (the raw id) on every call.
            HashMap hashMap = loadOrCreateUuidMap();
            if (hashMap.size() > 0) {
                json.put("uuid", String.valueOf(hashMap.get("uuid")));
                json.put("idfv", String.valueOf(hashMap.get("idfv")));
            }
            json.put("gameid", XBTConfig.getGameId());
            json.put("referer", XBTConfig.getAdChannel());
            json.put("partner_type", XBTConfig.getPartnerType());
            json.put("mac", DeviceUtil.getMacAddress());
            json.put("mode", DeviceUtil.getDeviceName());
            json.put("os_ver", DeviceUtil.getSystemVer());
            json.put("game_pkg", XBTConfig.getPkgName());
            json.put("sdk_ver", "1.0.1");
            json.put("sdk_host_ver", 2.0);
            json.put("game_ver", DeviceUtil.getVersionCode(null));
            // Defaults to "1" when neither context is available. Otherwise the stored flag is read
            // from the "TSProxySdkData" preferences with "1" as its default, trying the SDK
            // Activity first and hostActivity second.
            String install = "1";
            if (XBTSdk.getInstance().getActivity() != null) {
                install = SharePreferencesHelper.getInstance().getCommonPreferences(XBTSdk.getInstance().getActivity(), Context.MODE_PRIVATE, "TSProxySdkData", "TSProxySdkInstall", "1");
            } else if (hostActivity != null) {
                install = SharePreferencesHelper.getInstance().getCommonPreferences(hostActivity, Context.MODE_PRIVATE, "TSProxySdkData", "TSProxySdkInstall", "1");
            }
            // The install flag goes only into the SDKInit request. Every other caller in this
            // class passes an empty action, so its JSON has no install key.
            if (action.equals("SDKInit")) {
                json.put("install", install);
            }
            json.put("net_type", NetUtils.getNetworkStateName(XBTSdk.getInstance().getActivity()));
            json.put("wifi", NetUtils.getOperatorName(XBTSdk.getInstance().getActivity()));
            json.put("country", AppUtil.getLocalCountry());
            json.put("currency", AppUtil.getLocalCurrency());
            json.put("areaZoneGmt", AppUtil.getZoneGmName());
            json.put("areaZone", AppUtil.getZoneId());
            json.put("areaZoneUtc", "");
            // Language is built as app language, a dash and country, for example "en" and "US"
            // give "en-US". A non-null XBTConfig.GAME_LANGUAGE replaces it entirely.
            String deviceLanguage = AppUtil.getAppLanguage(XBTSdk.getInstance().getActivity()) + "-" + AppUtil.getLocalCountry();
            String language = deviceLanguage;
            if (XBTConfig.GAME_LANGUAGE != null)
                language = XBTConfig.GAME_LANGUAGE;
            json.put("language", language);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 触发toast
     *
     * @param msg
     */
    public static void showToast(String msg) {
        // Does nothing when the SDK has no Activity, so messages are dropped silently. Unlike
        // showToastIfNotEmpty, it also passes empty strings through.
        if (XBTSdk.getInstance().getActivity() != null) {
            ToastUtil.showToast(XBTSdk.getInstance().getActivity(), msg);
        }
    }

    /**
     * 构建角色/事件上报参数
     *
     * @param event
     * @param uid
     * @param role
     * @return
     */
    public static JSONObject buildRoleEventParams(String event, String uid, XBTRoleParam role) {
        //日志上报拼接参数
        UserData user = XBTConfig.getInstance().getUserData();
        // The same time string is sent as "time" and used in the sign, so both must come from this
        // one value for the server to match them.
        String time = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
        String gameid = XBTConfig.getGameId();
        String key = XBTConfig.getSecretKey();
        JSONObject json = buildCommonParams("");
        try {
            // The uid argument wins when non-empty. Otherwise the logged-in user's uid is used, or
            // "" when no user is stored, so anonymous events still get a uid key.
            if (uid != null && uid.length() > 0) {
                json.put("uid", uid);
            } else {
                json.put("uid", user != null ? user.get("uid").toString() : "");
            }

            // With no role, all four role fields are sent as the number 0, including role_name, so
            // the server always receives the same set of keys.
            if (role != null) {
                json.put("role_id", role.getRoleId());
                json.put("role_name", role.getRoleName());
                json.put("server_id", role.getServerId());
                json.put("role_level", role.getRoleLevel());
            } else {
                json.put("role_id", 0);
                json.put("role_name", 0);
                json.put("server_id", 0);
                json.put("role_level", 0);
            }

            json.put("data_type", "4");
            json.put("event", event);
            json.put("time", time);
            // This sign covers only gameid and time, for example MD5(gameid + separator + time +
            // "@" + key), so uid, role and event are not part of the signature.
            json.put("sign", StringUtil.MD5(gameid + "yah$" + time + "@" + key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 加载APP全局UUID，不存在的话创建
     *
     * @return
     */
    public static HashMap loadOrCreateUuidMap() {
        // Resolves a stable device id in three steps: the id saved in XBTGlobalUUID.txt, then the
        // id saved in XBTGlobalAFId.txt, then a fresh random UUID. The result is always returned
        // as uuid = "afid_" + id and idfv = id.
        HashMap<String, String> hashMap = new HashMap<>();
        String googleADId = DataUtil.getInstance(XBTSdk.getInstance().getActivity()).getDataFromFile("XBTGlobalUUID.txt", "uuid", "");
        //未获取到gId获取AppsFlyerID作为标识
        if (TextUtils.isEmpty(googleADId)) {
            // Runs only when no uuid has been saved yet, so the second file is read at most until
            // the first save below.
            String appsFlyerId = DataUtil.getInstance(XBTSdk.getInstance().getActivity()).getDataFromFile("XBTGlobalAFId.txt", "AppsFlyerID", "");
            XBTLogUtil.d("XBTHttpUtil:" + "analyticsMapParam. appsFlyerId: " + appsFlyerId);
            if (!TextUtils.isEmpty(appsFlyerId)) {
                XBTLogUtil.d("XBTHttpUtil:" + "jsonParam. appsFlyerId: " + appsFlyerId);
                hashMap.put("uuid", "afid_" + appsFlyerId);
                hashMap.put("idfv", appsFlyerId);
            } else {
                // A random id is created only when both files are empty, for example "abc-1" gives
                // uuid "afid_abc-1" and idfv "abc-1".
                String guid = UUID.randomUUID().toString();
                XBTLogUtil.d("XBTHttpUtil:" + "jsonParam. GUID: " + guid);
                hashMap.put("uuid", "afid_" + guid);
                hashMap.put("idfv", guid);
                //保存的是不带前缀的标识
                appsFlyerId = guid;
            }
            // Saves the unprefixed id back to the first file so later calls take the else branch
            // and return the same pair. Without this save, a fresh random UUID would be made on
            // every call. loginType "0" is written next to it.
            DataUtil.getInstance(XBTSdk.getInstance().getActivity()).saveDataToFile("XBTGlobalUUID.txt", "uuid", appsFlyerId, Context.MODE_PRIVATE);
            DataUtil.getInstance(XBTSdk.getInstance().getActivity()).saveDataToFile("XBTGlobalUUID.txt", "loginType", "0", Context.MODE_PRIVATE);
        } else {
            // The stored value is kept without the prefix and gets "afid_" added on each read,
            // matching the form returned by the creation path.
            hashMap.put("uuid", "afid_" + googleADId);
            hashMap.put("idfv", googleADId);
        }
        return hashMap;
    }

    /**
     * 组名请求参数
     *
     * @param uid
     * @param userId
     * @param email
     * @param code
     * @param pwd
     * @param optype
     * @return
     */
    public static JSONObject buildEmailParams(String uid, String userId, String email, String code, String pwd, String optype) {
        // Hashes the plain password once and sends that hash both in "password" and inside the
        // sign, so the server only ever sees the hash.
        String time = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
        String gameid = XBTConfig.getGameId();
        String key = XBTConfig.getSecretKey();
        String password = StringUtil.MD5(pwd);
        JSONObject json = buildCommonParams("");
        try {
            json.put("gameid", gameid);
            json.put("email", email);
            json.put("code", code);
            json.put("password", password);
            json.put("time", time);
            // optype must be non-null because equals is called on it. "bind_email" adds uid and
            // username and signs gameid, uid, userId, email, code, password hash and time in that
            // order. "reset_pwd" signs the same list without uid and userId. Any other optype
            // sends no sign at all.
            if (optype.equals("bind_email")) {
                json.put("uid", uid);
                json.put("username", userId);
                json.put("sign", StringUtil.MD5(gameid + "yah$" + uid + "yah$" + userId + "yah$" + email + "yah$" + code + "yah$" + password + "yah$" + time + "@" + key));
            } else if (optype.equals("reset_pwd")) {
                json.put("sign", StringUtil.MD5(gameid + "yah$" + email + "yah$" + code + "yah$" + password + "yah$" + time + "@" + key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 角色升级日志上报
     *
     * @param type
     * @param role
     */
    public static void reportRoleLevel(int type, XBTRoleParam role) {
        // role.getRoleLevel() must be a decimal integer string. Otherwise parseInt throws before
        // anything is stored or sent.
        int roleLevel = Integer.parseInt(role.getRoleLevel());
        XBTLogUtil.d("当前角色等级:" + roleLevel);
        //保存当前等级
        XBTConfig.getInstance().getUserData().roleLevel = roleLevel;
        String url = XBTConfig.URL_BASE + XBTConfig.getUriReport();
        UserData user = XBTConfig.getInstance().getUserData();
        String uid = user.get("uid").toString();
        JSONObject json = buildCommonParams("");
        //日志上报拼接参数
        String timestamp = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
        String appid = XBTConfig.getGameId();
        String secretkey = XBTConfig.getSecretKey();
        try {
            json.put("uid", uid);
            json.put("role_id", role.getRoleId());
            json.put("role_name", role.getRoleName());
            json.put("role_level", role.getRoleLevel());
            json.put("server_id", role.getServerId());
            json.put("server_name", role.getServerName());
            // The caller's type goes out as data_type, whereas the event methods always send "4".
            json.put("data_type", type);
            json.put("time", timestamp);
            // The sign covers gameid, uid and time. Role fields and server_name are sent unsigned.
            json.put("sign", StringUtil.MD5(appid + "yah$" + uid + "yah$" + timestamp + "@" + secretkey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fire-and-forget post: the reply goes to a NoOpCallback and the caller learns nothing of
        // the result.
        HttpPostUtil.post(url, json, new NoOpCallback());
    }

    /**
     * Facebook上报
     *
     * @param logs_type
     * @param code
     */
    public static void reportFacebookLog(String logs_type, String code) {
        XBTLogUtil.d("Facebook日志上报-->logs_type:" + logs_type + " -->code:" + code);
        String url = XBTConfig.URL_BASE + XBTConfig.getFbLoginLog();
        String time = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
        String gameid = XBTConfig.getGameId();
        String key = XBTConfig.getSecretKey();
        // Sends only the two caller values on top of the common fields. The sign uses gameid and
        // time, as in the role event report.
        JSONObject json = buildCommonParams("");
        try {
            json.put("logs_type", logs_type);
            json.put("code", code);
            json.put("time", time);
            json.put("sign", StringUtil.MD5(gameid + "yah$" + time + "@" + key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtil.post(url, json, new EmptyCallback());
    }

    /**
     * 绑定邮箱验证码请求
     *
     * @param email
     * @param type
     */
    public static void requestEmailCode(String email, String type) {
        String url = XBTConfig.URL_BASE + XBTConfig.getUriEmailCode();
        String time = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
        String gameid = XBTConfig.getGameId();
        String key = XBTConfig.getSecretKey();
        // The sign order is gameid, email, type, then time. The server rebuilds it from the same
        // fields, so changing the order or adding a value to the sign means changing both sides.
        JSONObject json = buildCommonParams("");
        //日志上报拼接参数
        try {
            json.put("type", type);
            json.put("gameid", gameid);
            json.put("email", email);
            json.put("time", time);
            json.put("sign", StringUtil.MD5(gameid + "yah$" + email + "yah$" + type + "yah$" + time + "@" + key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is handled by BindEmailCodeCallback; this method returns before the code is
        // delivered.
        HttpPostUtil.post(url, json, new BindEmailCodeCallback());
    }


    /**
     * Parses a login or registration reply, stores the user and reports 1 with the new user
     * through the callback. If parsing fails, the callback gets -1003 with null. The callback is
     * cast to RegisterEmailListener, so callers must pass that type.
     */
    public static void handleLoginResponse(JSONObject jsonObject, Activity activity, String password, LoginCallback callback) {
        // Starts at a sentinel so the JSONException toast shows a recognizable code if getInt
        // fails. A reply with no "code" key is reported as -1002.
        int code = -100000000;
        try {
            if (jsonObject.has("code")) {
                code = jsonObject.getInt("code");
            } else {
                code = -1002;
            }
            JSONObject content = jsonObject.optJSONObject("data");
            String msg = "";
            if (jsonObject.has("msg")) {
                msg = jsonObject.getString("msg");
            }
            // A missing or empty "data" object ends the method after a toast: the server msg when
            // present, else the generic error text with the code. The callback is not called on
            // this path.
            if (content == null || content.equals("") || content.length() == 0 || content.equals("[]")) {
                if (msg == null || msg.equals(""))
                    showToastIfNotEmpty(ResourcesUtil.getStringFormResouse(hostActivity, "xb_unknownerror") + ", code: " + code);
                else
                    showToastIfNotEmpty(msg);
                return;
            }
            if (content.has("userRegType")) {
                // Without userRegType the account is treated as "visitor"; the value is kept
                // globally in XBTConfig.nowLoginType.
                XBTConfig.nowLoginType = content.getString("userRegType");
            } else {
                XBTConfig.nowLoginType = "visitor";
            }
            String uid = content.optString("uid");
            String userid = "";
            if (content.has("userid")) {
                if (content.getString("userid") != null) {
                    userid = content.optString("userid");
                }
            }
            String username = content.optString("username");
            String sessionid = content.optString("token");
            String bindemail = "";
            if (content.has("bind_email")) {
                if (content.getString("bind_email") != null) {
                    bindemail = content.getString("bind_email");
                }
            }
            String sdkToken = "";
            if (content.has("sdk_token")) {
                if (content.getString("sdk_token") != null) {
                    sdkToken = content.getString("sdk_token");
                }
            }
            String fb_private = content.optString("fb_private");
            String newuser = "";
            if (content.has("newuser")) {
                newuser = content.getString("newuser");
            }
            String bind_array = "";
            if (content.has("bind_array")) {
                bind_array = content.getString("bind_array");
            }
            // Only a newuser value of exactly "1" counts as a registration, logging both an
            // analytics event and a server event labelled "email".
            if (newuser.equals("1")) {
                AnalyticsManager.getInstance().setEvent("sdk_register_result_succ");
                sendEventLog("sdk_register_success", null, "email", null);
            }

            JSONObject config = content.optJSONObject("config");
            int isBindEmail = 0;
            if (content.has("is_bind_email")) {
                isBindEmail = content.optInt("is_bind_email");
            }
            // Only the value 1 counts as true; a missing key or any other number leaves the flag
            // false. The same rule applies to is_pop below.
            XBTConfig.IS_BIND_EMAIL = isBindEmail == 1;

            int isPop = 0;
            if (content.has("is_pop")) {
                isPop = content.optInt("is_pop");
            }
            XBTConfig.IS_OPEN_BIND_EMAIL = isPop == 1;

            // When the game asked for a bind check, reports bound (1) if either email or a
            // third-party platform is bound, and not bound (0) otherwise. If IS_GAME_TO_BIND is
            // false, nothing is reported.
            if (XBTConfig.IS_GAME_TO_BIND && (XBTConfig.IS_BIND_EMAIL || XBTConfig.IS_BIND_THIRD_PLATFORM))
                notifyBindResult(1, uid);
            else if (XBTConfig.IS_GAME_TO_BIND && (!XBTConfig.IS_BIND_EMAIL && !XBTConfig.IS_BIND_THIRD_PLATFORM))
                notifyBindResult(0, uid);

            //日志上报拼接参数
            HashMap hashMap = new HashMap();
            hashMap.put("loginType", "3");
            AnalyticsManager.getInstance().setEventWithParams("sdk_login_start", hashMap);

            // The password passed in by the caller, not one from the reply, is stored with the
            // user, and the login type is fixed to "3".
            UserData user = new UserData(uid, userid, username, username, password, sessionid, sdkToken, bindemail, fb_private, newuser, "3", bind_array, true);
            // The user is persisted to file and to the login cache before being set in XBTConfig,
            // so later reads from either source see the same account.
            DataUtil.getInstance(activity).saveAllUserData(user);
            UserDateCacheUtil.saveLoginUser(activity, uid, username, password, bind_array, false);
            XBTConfig.getInstance().setUserData(user);
            // review is set after setUserData on the same object, so the copy held by XBTConfig
            // also gets it.
            user.review = content.optInt("review");
            // A missing config object is replaced with an empty one, so the optInt and optString
            // reads below return their defaults instead of failing.
            if (config == null) config = new JSONObject();
            config.optInt("roleLevel");
            config.optInt("fbBut");
            config.optString("fbHome");
            if (callback != null)
                ((RegisterEmailListener) callback).onResult(1, user);
        } catch (JSONException e) {
            // Only when a callback exists does a parse failure both notify it and show a toast.
            // With a null callback the failure is only printed.
            if (callback != null) {
                ((RegisterEmailListener) callback).onResult(-1003, null);
                showToastIfNotEmpty(ResourcesUtil.getStringFormResouse(hostActivity, "xb_unknownerror") + ", code: " + code);
            }
            e.printStackTrace();
        }
    }

    /**
     * 不为空显示toast
     * @param msg
     */
    public static void showToastIfNotEmpty(String msg) {
        // Null or empty messages are ignored, so callers can pass a server msg without checking it
        // first.
        if (msg == null || msg.equals(""))
            return;
        if (XBTSdk.getInstance().getActivity() != null) {
            ToastUtil.showToast(XBTSdk.getInstance().getActivity(), msg);
        }
    }

    /**
     * 第三方登录的请求发起
     *
     * @param hostActivity 环境
     * @param thirdparam   参数列表
     */
    public static void thirdPartyLogin(Activity hostActivity, TreeMap<String, String> thirdparam) {
        // Stores the Activity in the shared static field, so it becomes the fallback context for
        // every later request and toast in this class.
        AccountApi.hostActivity = hostActivity;
        String uid = "";
        String loginType = null;
        String url = XBTConfig.URL_BASE + XBTConfig.getUriThirdLogin();
        // The "before login" event is logged only when login_type is present, with the label
        // chosen in sendThirdPartyEventLog.
        if (thirdparam.get("login_type") != null) {
            loginType = thirdparam.get("login_type");
            sendThirdPartyEventLog(loginType, "sdk_login_before", null);
        }
        String time = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
        String gameid = XBTConfig.getGameId();
        String key = XBTConfig.getSecretKey();
        UserData user = XBTConfig.getInstance().getUserData();
        // Sends the current uid when a user is already stored, for example for the "is_bind"
        // optype; otherwise uid is "". It is therefore never null in the cases below.
        if (user != null)
            uid = user.get("uid").toString();
        else
            uid = "";

        JSONObject json = buildCommonParams("");
        String jsthirdLoginType = thirdparam.get("login_type");
        // login_type must be a numeric string: Integer.valueOf throws on null or other text. A
        // number without a case sends only the common fields, with no sign.
        switch (Integer.valueOf(jsthirdLoginType)) {
            case 6: {
                try {
                    String Id_token = thirdparam.get("IdToken");
                    json.put("login_type", jsthirdLoginType);
                    json.put("client_id", thirdparam.get("client_id"));
                    json.put("IdToken", Id_token);
                    json.put("time", time);
                    if (uid != null)
                        json.put("uid", uid);
                    String optype = thirdparam.get("optype");
                    if (optype != null && optype.equals("is_bind"))
                        json.put("optype", "is_bind");
                    // Each login type signs its own credential together with time; here it is the
                    // IdToken. The pattern is MD5(gameid + separator + credential + separator +
                    // time + "@" + key).
                    json.put("sign", StringUtil.MD5(gameid + "yah$" + Id_token + "yah$" + time + "@" + key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                try {
                    String partner_token = thirdparam.get("partner_token");
                    json.put("login_type", jsthirdLoginType);
                    json.put("partner_uid", thirdparam.get("partner_uid"));
                    json.put("partner_name", thirdparam.get("partner_name"));
                    json.put("business_uid", thirdparam.get("business_uid"));
                    json.put("fb_private", thirdparam.get("fb_private"));
                    if (uid != null) {
                        json.put("uid", uid);
                    }
                    json.put("partner_token", partner_token);
                    String optype = thirdparam.get("optype");
                    if (optype != null && optype.equals("is_bind"))
                        json.put("optype", "is_bind");
                    json.put("time", time);
                    json.put("sign", StringUtil.MD5(gameid + "yah$" + partner_token + "yah$" + time + "@" + key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 7: {
                try {
                    String access_token = thirdparam.get("access_token");
                    // The token itself is masked in the log line; only whether it is present
                    // shows.
                    XBTLogUtil.d("XBTHttpUtil:" + "getThirdLoginParams token: " + (access_token != null ? "***" : null));
                    json.put("login_type", jsthirdLoginType);
                    json.put("access_token", access_token);
                    json.put("time", time);
                    if (uid != null) {
                        json.put("uid", uid);
                    }
                    String optype = thirdparam.get("optype");
                    if (optype != null && optype.equals("is_bind"))
                        json.put("optype", "is_bind");
                    json.put("sign", StringUtil.MD5(gameid + "yah$" + access_token + "yah$" + time + "@" + key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 8: {
                try {
                    String id_access_token = thirdparam.get("access_token");
                    json.put("login_type", jsthirdLoginType);
                    json.put("access_token", id_access_token);
                    json.put("time", time);
                    if (uid != null) {
                        json.put("uid", uid);
                    }
                    String optype = thirdparam.get("optype");
                    if (optype != null && optype.equals("is_bind")) {
                        json.put("optype", "is_bind");
                    }
                    json.put("sign", StringUtil.MD5(gameid + "yah$" + id_access_token + "yah$" + time + "@" + key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 9: {
                try {
                    String idtoken = thirdparam.get("identityToken");
                    json.put("login_type", jsthirdLoginType);
                    json.put("userID", thirdparam.get("userID"));
                    json.put("identityToken", idtoken);
                    json.put("time", time);
                    if (uid != null) {
                        json.put("uid", uid);
                    }
                    String optype = thirdparam.get("optype");
                    if (optype != null && optype.equals("is_bind"))
                        json.put("optype", "is_bind");
                    json.put("sign", StringUtil.MD5(gameid + "yah$" + idtoken + "yah$" + time + "@" + key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 10: {
                try {
                    String authorizationCode = thirdparam.get("authorization_code");
                    json.put("login_type", jsthirdLoginType);
                    json.put("time", time);
                    if (uid != null) {
                        json.put("uid", uid);
                    }
                    String optype = thirdparam.get("optype");
                    if (optype != null && optype.equals("is_bind"))
                        json.put("optype", "is_bind");
                    // The sign is computed over the raw authorization code, while the field below
                    // carries its URL-encoded form. The server must decode it before checking the
                    // sign.
                    json.put("sign", StringUtil.MD5(gameid + "yah$" + authorizationCode + "yah$" + time + "@" + key));
                    String encodedCode = null;
                    try {
                        encodedCode = URLEncoder.encode(authorizationCode, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // If encoding fails, the field is written with a null value.
                    json.put("authorization_code", encodedCode);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        // The same Activity and the parameter map are handed to the callback, so it can continue
        // the login once the reply arrives.
        HttpPostUtil.post(url, json, new ThirdPartyLoginCallback(loginType, hostActivity, thirdparam));
    }

    /**
     * Sends the bind state to the game's result callback: state 1 uses result code 33, and any
     * other state uses 34. A JSON error is rethrown unchecked, which stops the caller.
     */
    public static void notifyBindResult(int state, String uid) {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", uid);
            json.put("is_bind", state);
            if (state == 1) {
                XBTSdk.getInstance().getResultCallback().onResult(33, json);
            } else {
                XBTSdk.getInstance().getResultCallback().onResult(34, json);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 检查并触发账号注销
     * @param jsondata
     */
    public static void verifyAndCancelAccount(JSONObject jsondata) {
        // Acts only when a cancel is pending. The request's uid and username must both equal the
        // current user's uid and passport.
        if (XBTConfig.IS_CANCEL) {
            String uidValue = jsondata.optString("uid");
            String username = jsondata.optString("username");
            String uid = XBTConfig.getInstance().getUserData().get("uid").toString();
            String loginName = XBTConfig.getInstance().getUserData().getPassport();
            if (uidValue != null && uidValue.equals(uid) && username != null && username.equals(loginName)) {
                // The flag is cleared before accountCancel is called, so a second matching reply
                // cannot cancel twice. On a mismatch the flag stays set and only a failure toast
                // is shown.
                XBTConfig.IS_CANCEL = false;
                XBTSdk.getInstance().accountCancel(uidValue);
            } else {
                showToastIfNotEmpty(ResourcesUtil.getStringFormResouse(hostActivity, "xb_certificate_fail"));
            }
        }
    }

    /**
     * Replaces the current user with a copy that keeps uid, userid, session and bind data but
     * takes the new username, email, password and sdkToken. The login type is again fixed to "3".
     */
    public static void saveBoundUser(JSONObject jsonObject, Activity activity, String username, String email, String password, String sdkToken, int resultCode, BindCallback callback) {
        UserData currentuser = XBTConfig.getInstance().getUserData();
        String uid = currentuser.get("uid").toString();
        String userid = currentuser.get("userid").toString();
        String sessionid = currentuser.get("sessionid").toString();
        String fb_private = currentuser.fbPrivate;
        String newuser2 = currentuser.newUser;
        String bind_array = currentuser.bindArray;
        //保存本地user
        UserData user = new UserData(uid, userid, username, username, password, sessionid, sdkToken, email, fb_private, newuser2, "3", bind_array, true);
        DataUtil.getInstance(activity).saveAllUserData(user);
        UserDateCacheUtil.saveLoginUser(activity, uid, username, password, bind_array, false);
        XBTConfig.getInstance().setUserData(user);
        // review is carried over from the previous user object, since the constructor does not
        // take it.
        user.review = currentuser.review;
        // Marks email as bound globally without reading the reply.
        XBTConfig.IS_BIND_EMAIL = true;
        // The result is posted to the UI thread of XBTBaseDialog.hostActivity, which is a
        // different field from AccountApi.hostActivity. The callback must be a BindEmailCallback.
        if (callback != null) {
            //在UI线程跳转
            XBTBaseDialog.hostActivity.runOnUiThread(new BindEmailResultTask((BindEmailCallback) callback, resultCode));
        }
    }


    /**
     * 数据类日志埋点
     * @param logName 名称
     * @param uid 用户ID
     */
    public static void sendEventLog(String logName, String uid, String ext1, Map<String, ?> params) {
        String url = XBTConfig.URL_BASE + XBTConfig.getEventLog();
        // Starts from role-less event params, so role fields are 0 and uid falls back to the
        // stored user.
        JSONObject jsonData = buildRoleEventParams(logName, uid, null);
        try {
            if (ext1 != null) {
                jsonData.put("ext1", ext1);
            }
            if (params != null) {
                // Extra params are put last, so a key such as "uid" or "event" in the map replaces
                // the value set above.
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    jsonData.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            // Unlike most builders here, a JSON error is rethrown unchecked instead of being
            // printed.
            throw new RuntimeException(e);
        }
        HttpPostUtil.post(url, jsonData, new LogEventCallback(logName));
    }

    /**
     * 第三方渠道登录日志埋点
     * @param thirdLoginType 第三方登录类型
     * @param logName 名称
     * @param uid 用户ID
     */
    public static void sendThirdPartyEventLog(String thirdLoginType, String logName, String uid) {
        // Maps the numeric login type to the label string sent as ext1, matching the codes handled
        // in thirdPartyLogin. A string switch throws on null, and codes without a case send no
        // event.
        switch (thirdLoginType) {
            case "2": {
                sendEventLog(logName, uid, "facebook", null);
                break;
            }
            case "6": {
                sendEventLog(logName, uid, "google", null);
                break;
            }
            case "7": {
                sendEventLog(logName, uid, "navergame", null);
                break;
            }
            case "8": {
                sendEventLog(logName, uid, "kakao", null);
                break;
            }
            case "9": {
                sendEventLog(logName, uid, "apple", null);
                break;
            }
            case "10": {
                sendEventLog(logName, uid, "huawei", null);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds the same fields as buildRoleEventParams with no role, but adds ext2 and ext3. An
     * empty uid is sent as "" with no fallback to the stored user.
     */
    public static void sendEventLogWithExt(String logName, String uid, String ext1, String ext2, String ext3) {
        String url = XBTConfig.URL_BASE + XBTConfig.getEventLog();
        String time = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
        String gameid = XBTConfig.getGameId();
        String key = XBTConfig.getSecretKey();
        JSONObject json = buildCommonParams("");
        //日志上报拼接参数
        try {
            if (uid != null && uid.length() > 0) {
                json.put("uid", uid);
            } else {
                json.put("uid", "");
            }
            json.put("ext1", ext1);
            json.put("ext2", ext2);
            json.put("ext3", ext3);
            json.put("role_id", 0);
            json.put("role_name", 0);
            json.put("server_id", 0);
            json.put("role_level", 0);
            json.put("data_type", "4");
            json.put("event", logName);
            json.put("time", time);
            json.put("sign", StringUtil.MD5(gameid + "yah$" + time + "@" + key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses LogEventSafeCallback, while sendEventLog uses LogEventCallback.
        HttpPostUtil.post(url, json, new LogEventSafeCallback(logName));
    }

    public static void sendRoleEvent(String event, String uid ,XBTRoleParam role) {
        String url = XBTConfig.URL_BASE + XBTConfig.getEventLog();
        // The uid and role rules are those of buildRoleEventParams: the uid argument is preferred
        // and a null role sends zeros.
        JSONObject json = buildRoleEventParams(event,uid,role);
        RoleEventLogCallback callback = new RoleEventLogCallback(event);
        HttpPostUtil.post(url, json, callback);
    }


    /**
     * 请求充值相关的配置信息
     * @param uid 用户ID
     * @param resultListener 请求结果回调
     */
    public static void requestPayCount(String uid,ConfigResultListener resultListener) {
        String url = XBTConfig.URL_BASE + XBTConfig.getPayCount();
        String time = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
        String gameid = XBTConfig.getGameId();
        String key = XBTConfig.getSecretKey();
        JSONObject json = AccountApi.buildCommonParams("");
        try {
            json.put("gameid", gameid);
            json.put("uid", uid);
            json.put("time", time);
            // The sign covers gameid, uid and time. gameid is put again although buildCommonParams
            // already added it, and the value is the same.
            json.put("sign", StringUtil.MD5(gameid + "yah$" + uid + "yah$" + time + "@" + key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result reaches the caller only through resultListener, via PayCountConfigCallback.
        HttpPostUtil.post(url, json, new PayCountConfigCallback(resultListener));
    }



}
