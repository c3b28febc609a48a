/*
 * Holds the SDK's settings and its process-wide state in static fields, plus one instance field.
 * loadConfig parses the bundled JSON once a Context is supplied and fills the identity fields, the
 * base URLs, an endpoint path map and the PlatformConfig singleton; until it runs, each config
 * getter returns its "" default. Endpoint getters look their names up in that map. Role setters
 * overwrite values the config seeded, such as serverId. A registry keeps one listener per callback
 * kind for other classes to fetch later. The logged-in user is kept on the singleton and decides
 * isLogin.
 */
package com.alritor.config;

import android.content.Context;
import android.text.TextUtils;

import com.alritor.utils.FileUtil;
import com.alritor.utils.PlatformConfig;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import listeners.ActionCallback;
import listeners.ActiveListener;
import listeners.BindCallback;
import listeners.BindThirdLoginListener;
import listeners.CodeCallback;
import listeners.ForgetAccountListener;
import listeners.LoginCallback;
import listeners.LoginListener;
import listeners.OrderListener;
import listeners.RegisterListener;
import listeners.ThirdLoginListener;
import model.UserData;

/**
 * The SDK's configuration and shared state.
 *
 * loadConfig reads the asset "xbt_config.json", a JSON object with these keys:
 * <ul>
 * <li>gameId, secretKey (sign key), partnerId (store: "1" Google, "133" Samsung, "134" OneStore, "143" Huawei),
 *     partnerType, pkgName (optional; the app's package name when absent), adChannel (sent as referer),
 *     googleClientId, serverId (server id until the game reports a role), analysisDa (analytics plugins,
 *     e.g. "appsflyer|firebase"), saveUserInfo (boolean, keep saved account data; default false)</li>
 * <li>urlBase (backend base URL, ends in "/"), h5FloatViewUrl (float page, the SDK appends "?..."),
 *     h5UserViewUrl (H5 login page, ends in "?" or "&amp;": the SDK appends "gameid=..."), webStoreUrl</li>
 * <li>paths: object, one path per endpoint getter (key = getter name without "get", first letter lower case:
 *     uriActive, uriLogin, eventLog, gsCountdown, ...), appended to urlBase by the callers. getUriHeartbeat()
 *     gives a full URL, since its caller uses it as it is.</li>
 * <li>platform: object of PlatformConfig keys (IS_GOOGLE_PAY, KAKAO_APP_KEY, ...), copied into PlatformConfig.</li>
 * </ul>
 */
public class XBTConfig {

    /**
     * Name of the file loadConfig reads, so it must match the bundled file.
     */
    public static final String CONFIG_FILE = "xbt_config.json";

    /**
     * Created eagerly when the class loads, so getInstance never returns null and no lock is
     * needed.
     */
    private static final XBTConfig instance = new XBTConfig();

    // ---- config read from the asset ----
    private static String gameId = "";
    /**
     * Identity fields start as "", so before loadConfig runs, or when a key is absent, getters
     * give "" rather than null.
     */
    private static String secretKey = "";
    private static String partnerId = "";
    private static String partnerType = "";
    private static String pkgName = "";
    private static String adChannel = "";
    private static String googleClientId = "";
    private static String analysisDa = "";
    /**
     * Maps each endpoint name to its path. The map is rebuilt on every successful parse and is
     * read only through path().
     */
    private static final Map<String, String> paths = new HashMap<String, String>();

    /**
     * Public and mutable, so any class can replace it. getUriHeartbeat reads it at call time, so a
     * change applies to later calls.
     */
    public static String URL_BASE = "";
    public static String H5_FLOAT_VIEW_URL = "";
    public static String H5_USER_VIEW_URL = "";
    public static String WEB_STORE_URL = "";
    /**
     * Read from saveUserInfo, and stays false unless the asset sets it.
     */
    public static boolean XB_SAVE_USERINFO = false;

    // ---- role and event values ----
    private static String roleId = "";
    private static String roleName = "";
    private static String roleLevel = "";
    /**
     * Seeded by loadConfig from the asset's serverId and replaced by setServerId. A later
     * loadConfig overwrites any value the game set.
     */
    private static String serverId = "";
    private static String content = "";
    private static String contentId = "";

    // ---- state set from server replies and screens ----
    public static String GAME_LANGUAGE = null;
    /**
     * GAME_LANGUAGE and GAME_LANGUAGES start as null, not "", so readers must check for null.
     */
    public static String GAME_LANGUAGES = null;
    public static String nowLoginType = "";
    public static String redirectUrl = "";
    public static String reviewUrl = "";
    public static String url_float_icon = "";
    public static String qrCodeIconUrl = "";
    public static String qrCodeIconBase64 = "";
    public static String isCacheCountryCurrency = "";
    public static String ad_Url = "";
    public static String sFacebook_Fans_Url = "";
    /**
     * refund_tips_type starts as null, while the other refund strings start as "".
     */
    public static String refund_tips_type = null;
    public static String refund_tips_cont = "";
    public static String refund_repair_pay_url = "";
    public static long refund_diff_time = 0L;
    public static boolean isNeedRefund = false;

    public static String XB_SDK_AGE_ADAPTATION_CONTENT = "";
    public static String XB_SDK_AGE_ADAPTATION_ICON = "";
    public static String XB_SDK_AGE_GAME_SHOW = "";
    public static int XB_ISSHOWSDKAGE = 0;
    public static float XB_COORDINATE_X = 0f;
    public static float XB_COORDINATE_Y = 0f;

    public static String XB_COMMUNITY_BG = "";
    public static String XB_COMMUNITY_FIRST_BG = "";
    public static String XB_COMMUNITY_FIRST_URL = "";
    public static String XB_COMMUNITY_GIFT_BG = "";
    public static String XB_COMMUNITY_GIFT_CODE = "";
    public static String XB_COMMUNITY_WEBSITE_FIRST_BG = "";
    public static String XB_COMMUNITY_WEBSITE_FIRST_URL = "";
    public static String XB_COMMUNITY_WEBSITE_SECOND_BG = "";
    public static String XB_COMMUNITY_WEBSITE_SECOND_URL = "";
    public static String XB_COMMUNITY_ARTICLE_BG = "";
    public static String XB_COMMUNITY_ARTICLE_CONTENT_BG = "";
    /**
     * The article content JSON values start as null, unlike the string fields beside them.
     */
    public static JSONArray XB_COMMUNITY_ARTICLE_CONTENT_ARRAY = null;
    public static JSONObject XB_COMMUNITY_ARTICLE_CONTENT_V1 = null;
    public static JSONObject XB_COMMUNITY_ARTICLE_CONTENT_V2 = null;
    public static JSONObject XB_COMMUNITY_ARTICLE_CONTENT_V3 = null;

    public static String XB_GS_ANNOUNCEMENT_URL = "";
    public static String XB_GS_ANNOUNCEMENT_BG = "";
    public static String XB_GS_ANNOUNCEMENT_TITLE_BG = "";
    public static String XB_GS_ANNOUNCEMENT_ICON = "";
    public static String XB_GS_ANNOUNCEMENT_CONTENT_URL = "";
    public static String XB_GS_COMMUNITY_ICON = "";
    public static String XB_COUNTDOWN_BG = "";
    public static long XB_COUNTDOWN_TIME = 0L;
    public static long XB_DURATION_TIME = 0L;

    /**
     * All flags start false and are shared by every caller in the process. Nothing in this class
     * resets them, so each keeps its last value until something changes it.
     */
    public static boolean IS_AUTO_LOGIN = false;
    public static boolean IS_BAN_SHU_PKG = false;
    public static boolean IS_BIND_EMAIL = false;
    public static boolean IS_BIND_THIRD_PLATFORM = false;
    public static boolean IS_CANCEL = false;
    public static boolean IS_DISPLAYING_LOGIN_PAGE = false;
    public static boolean IS_GAME_TO_BIND = false;
    public static boolean IS_LOGGING_IN = false;
    public static boolean IS_OPEN_BIND_EMAIL = false;
    public static boolean IS_OPEN_PRIVACY_WINDOW = false;
    public static boolean IS_SANDBOX_PAY = false;
    public static boolean IS_SWITCH_ACCOUNT = false;
    public static boolean communityChoose = false;
    public static boolean isFloatWindowOpenCommunity = false;

    public static int CANCEL_ACCOUNT_MODE = 0;
    public static int SIGN_IN_TYPE = 0;
    public static int XB_USER_TYPE = 0;
    public static int review = 0;

    // ---- listener registry ----
    private static LoginListener loginListener;
    /**
     * Each listener kind holds a single reference, and each getter returns null until its setter
     * runs.
     */
    private static RegisterListener registerListener;
    private static CodeCallback bindEmailCodeListener;
    private static LoginCallback registerEmailListener;
    private static ThirdLoginListener thirdLoginListener;
    private static BindThirdLoginListener bindThirdLoginListener;
    private static ActiveListener activeListener;
    private static OrderListener orderListener;
    private static ForgetAccountListener forgetAccountListener;
    private static ActionCallback verifyAccountListener;
    private static BindCallback verifyEmailCPListener;

    // ---- logged-in user ----
    private volatile UserData userData;

    /**
     * Private, so the object behind getInstance is the only instance.
     */
    private XBTConfig() {
    }

    /**
     * Returns the one object created at class load. Only userData lives on it; all other state is
     * static.
     */
    public static XBTConfig getInstance() {
        return instance;
    }

    /**
     * Null until setUserData is called.
     */
    public UserData getUserData() {
        return userData;
    }

    /**
     * Passing null makes isLogin report logged out.
     */
    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    /**
     * True whenever the last value given to setUserData was non-null. The field is volatile, so a
     * write on one thread is seen by later reads on other threads.
     */
    public boolean isLogin() {
        return userData != null;
    }

    /**
     * Reads the config asset; see the class comment for its keys.
     */
    public void loadConfig(Context context) {
        String text = FileUtil.readFileToString(context, CONFIG_FILE);
        // Missing or empty text leaves every field at its current value: the defaults on the first
        // call, or the previous load's values on a reload.
        if (TextUtils.isEmpty(text)) {
            XBTLogUtil.e("XBTConfig: config asset " + CONFIG_FILE + " is missing or empty");
            return;
        }
        try {
            // A malformed document throws here, before any field is assigned, so the catch block
            // logs it and every value stays as it was.
            JSONObject json = new JSONObject(text);
            // optString returns the "" fallback for an absent key, so a missing gameId or
            // secretKey is not reported and the field simply stays empty.
            gameId = json.optString("gameId", "");
            secretKey = json.optString("secretKey", "");
            partnerId = json.optString("partnerId", "");
            partnerType = json.optString("partnerType", "");
            pkgName = json.optString("pkgName", "");
            // Example: with no pkgName key, or with pkgName set to "", the app's own package name
            // from the Context is used.
            if (TextUtils.isEmpty(pkgName)) {
                pkgName = context.getPackageName();
            }
            adChannel = json.optString("adChannel", "");
            googleClientId = json.optString("googleClientId", "");
            // Assigned even when the key is absent, so a reload resets a server set through
            // setServerId to the config value or to "".
            serverId = json.optString("serverId", "");
            analysisDa = json.optString("analysisDa", "");
            XB_SAVE_USERINFO = json.optBoolean("saveUserInfo", false);

            // URL_BASE and the three page URLs are stored exactly as given; nothing adds "/" or
            // "?", so the asset must carry the endings the class comment names.
            URL_BASE = json.optString("urlBase", "");
            H5_FLOAT_VIEW_URL = json.optString("h5FloatViewUrl", "");
            H5_USER_VIEW_URL = json.optString("h5UserViewUrl", "");
            WEB_STORE_URL = json.optString("webStoreUrl", "");

            // Cleared before refilling, so a reload drops paths the new asset no longer lists.
            // With no paths object, the map ends up empty and every endpoint getter returns "".
            paths.clear();
            JSONObject pathJson = json.optJSONObject("paths");
            if (pathJson != null) {
                for (Iterator<String> it = pathJson.keys(); it.hasNext(); ) {
                    String key = it.next();
                    // Each value is stored as text, so a number in the asset becomes its string
                    // form.
                    paths.put(key, pathJson.optString(key, ""));
                }
            }

            // Only keys present in the asset are passed to setData, and nothing here removes
            // platform keys a previous load set.
            JSONObject platform = json.optJSONObject("platform");
            if (platform != null) {
                PlatformConfig platformConfig = PlatformConfig.getInstance();
                for (Iterator<String> it = platform.keys(); it.hasNext(); ) {
                    String key = it.next();
                    // Example: platform {"IS_GOOGLE_PAY":true} passes the string "true" to
                    // setData, since every value goes through optString.
                    platformConfig.setData(key, platform.optString(key, ""));
                }
            }
            XBTLogUtil.d("XBTConfig loaded: gameId=" + gameId + ", partnerId=" + partnerId + ", urlBase=" + URL_BASE);
        } catch (Exception e) {
            // Catches any exception from parsing or from setData. Fields assigned before the
            // failure keep their new values; later fields keep their old ones.
            XBTLogUtil.e("XBTConfig: cannot parse " + CONFIG_FILE, e);
        }
    }

    /**
     * Example: with paths {"uriLogin":"user/login"}, path("uriLogin") gives "user/login". An
     * unknown key gives "" rather than null, so callers can concatenate without a check.
     */
    private static String path(String key) {
        String value = paths.get(key);
        return value != null ? value : "";
    }

    // ---- config getters ----
    public static String getGameId() {
        // Returns the value loadConfig stored, or "" before the first successful load.
        return gameId;
    }

    public static String getSecretKey() {
        return secretKey;
    }

    public static String getPartnerId() {
        return partnerId;
    }

    public static String getPartnerType() {
        return partnerType;
    }

    public static String getPkgName() {
        return pkgName;
    }

    public static String getAdChannel() {
        return adChannel;
    }

    public static String getGoogleClientId() {
        return googleClientId;
    }

    public static String getAnalysisDa() {
        return analysisDa;
    }

    // ---- role ----
    public static String getRoleId() {
        return roleId;
    }

    /**
     * Role setters store the value as given, null included, and replace anything stored earlier.
     */
    public static void setRoleId(String roleId) {
        XBTConfig.roleId = roleId;
    }

    public static String getRoleName() {
        return roleName;
    }

    public static void setRoleName(String roleName) {
        XBTConfig.roleName = roleName;
    }

    public static String getRoleLevel() {
        return roleLevel;
    }

    public static void setRoleLevel(String roleLevel) {
        XBTConfig.roleLevel = roleLevel;
    }

    public static String getServerId() {
        return serverId;
    }

    public static void setServerId(String serverId) {
        XBTConfig.serverId = serverId;
    }

    public static String getContent() {
        return content;
    }

    public static void setContent(String content) {
        XBTConfig.content = content;
    }

    public static String getContentId() {
        return contentId;
    }

    public static void setContentId(String contentId) {
        XBTConfig.contentId = contentId;
    }

    // ---- endpoint paths (appended to URL_BASE, except getUriHeartbeat, a full URL) ----
    public static String getUriActive() {
        // Endpoint getters read the map at call time, so they always reflect the latest
        // loadConfig.
        return path("uriActive");
    }

    public static String getUriAgeAppropriate() {
        return path("uriAgeAppropriate");
    }

    public static String getUrlIpInfo() {
        return path("urlIpInfo");
    }

    public static String getCommunity() {
        return path("community");
    }

    public static String getGSCountdown() {
        return path("gsCountdown");
    }

    public static String getUriThirdPartyLinkConf() {
        return path("uriThirdPartyLinkConf");
    }

    public static String getAliYunTrans() {
        return path("aliYunTrans");
    }

    public static String getUrlProductMapping() {
        return path("urlProductMapping");
    }

    public static String getUriRegister() {
        return path("uriRegister");
    }

    public static String getUriQuickLogin() {
        return path("uriQuickLogin");
    }

    public static String getUriLogin() {
        return path("uriLogin");
    }

    public static String getUriThirdLogin() {
        return path("uriThirdLogin");
    }

    public static String getUriFbloginByServer() {
        return path("uriFbloginByServer");
    }

    public static String getUriEmailCode() {
        return path("uriEmailCode");
    }

    public static String getUriRegisterEmail() {
        return path("uriRegisterEmail");
    }

    public static String getUrlBindEmail() {
        return path("urlBindEmail");
    }

    public static String getUriResetPassword() {
        return path("uriResetPassword");
    }

    public static String getUserBindStatus() {
        return path("userBindStatus");
    }

    public static String getUriVerifyAccount() {
        return path("uriVerifyAccount");
    }

    public static String getUriAccountCancel() {
        return path("uriAccountCancel");
    }

    /**
     * Example: urlBase "api/" with uriHeartbeat "beat" gives "api/beat". A missing path gives
     * URL_BASE alone, and before loadConfig runs the result is "".
     */
    public static String getUriHeartbeat() {
        // The heartbeat caller posts to getUriHeartbeat() without URL_BASE.
        return URL_BASE + path("uriHeartbeat");
    }

    public static String getUriReport() {
        return path("uriReport");
    }

    public static String getUriSendGift() {
        return path("uriSendGift");
    }

    public static String getEventLog() {
        return path("eventLog");
    }

    public static String getFbLoginLog() {
        return path("fbLoginLog");
    }

    public static String getUriOrder() {
        return path("uriOrder");
    }

    public static String getUriGooglePay() {
        return path("uriGooglePay");
    }

    public static String getUriGooglePayPre() {
        return path("uriGooglePayPre");
    }

    public static String getUriPay() {
        return path("uriPay");
    }

    public static String getUriOneStorePay() {
        return path("uriOneStorePay");
    }

    public static String getUriSamsungPay() {
        return path("uriSamsungPay");
    }

    public static String getUriRoleOrder() {
        return path("uriRoleOrder");
    }

    public static String getPayCount() {
        return path("payCount");
    }

    // ---- listener registry ----
    public static LoginListener getLoginListener() {
        return loginListener;
    }

    public static void setLoginListener(LoginListener listener) {
        // Each setter overwrites the single stored listener of its kind, so a second registration
        // replaces the first instead of adding to it, and null clears it.
        loginListener = listener;
    }

    public static RegisterListener getRegisterListener() {
        return registerListener;
    }

    public static void setRegisterListener(RegisterListener listener) {
        registerListener = listener;
    }

    public static CodeCallback getBindEmailCodeListener() {
        return bindEmailCodeListener;
    }

    public static void setBindEmailCodeListener(CodeCallback listener) {
        bindEmailCodeListener = listener;
    }

    public static LoginCallback getRegisterEmailListener() {
        return registerEmailListener;
    }

    public static void setRegisterEmailListener(LoginCallback listener) {
        registerEmailListener = listener;
    }

    public static ThirdLoginListener getThirdLoginListener() {
        return thirdLoginListener;
    }

    public static void setThirdLoginListener(ThirdLoginListener listener) {
        thirdLoginListener = listener;
    }

    public static void setBindThirdLoginListener(BindThirdLoginListener listener) {
        bindThirdLoginListener = listener;
    }

    public static ActiveListener getActiveListener() {
        return activeListener;
    }

    public static void setActiveListener(ActiveListener listener) {
        activeListener = listener;
    }

    public static OrderListener getOrderListener() {
        return orderListener;
    }

    public static void setOrderListener(OrderListener listener) {
        orderListener = listener;
    }

    public static ForgetAccountListener getForgetAccountListener() {
        return forgetAccountListener;
    }

    public static void setForgetAccountListener(ForgetAccountListener listener) {
        forgetAccountListener = listener;
    }

    public static ActionCallback getVerifyAccountListener() {
        return verifyAccountListener;
    }

    public static void setVerifyAccountListener(ActionCallback listener) {
        verifyAccountListener = listener;
    }

    public static BindCallback getVerifyEmailCPListener() {
        return verifyEmailCPListener;
    }

    public static void setVerifyEmailCPListener(BindCallback listener) {
        verifyEmailCPListener = listener;
    }
}
