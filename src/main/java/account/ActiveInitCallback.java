/*
 * Handles the server reply to the activation request. It reads a code from the JSON, and on code 1
 * copies values from the "data" object into static XBTConfig fields, then notifies the listener
 * passed in and after it the optional ActiveListener from XBTConfig. Any other code sends an
 * "active_fail_event" role event, reports the message as a failure and shows it as a toast. A
 * JSONException anywhere leads to a failure with a fixed message, code -1003 and a localized error
 * toast, even after some XBTConfig fields have already been written.
 */
package account;

import app.account.InitResultHandler;
import callback.ResponseCallback;
import com.alritor.config.XBTConfig;
import com.alritor.param.XBTRoleParam;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.XBTLogUtil;
import listeners.ActiveListener;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActiveInitCallback implements ResponseCallback {

    /**
     * Gets onSuccess with the whole reply or onFail with a message, and in every path it is called
     * before the ActiveListener.
     */
    public final InitResultListener listener;

    public ActiveInitCallback(InitResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void callBack(JSONObject jsObj) {
        XBTLogUtil.d("getUriActive, jsObj: " + jsObj);
        // Read once before the try so the catch block can report to the same listener.
        ActiveListener activeListener = XBTConfig.getActiveListener();
        try {
            int code;
            if (jsObj.has("code")) {
                code = jsObj.getInt("code");
            } else {
                // A reply without "code" falls into the failure branch, and -1002 is passed on as
                // the code.
                code = -1002;
            }
            // An absent "msg" leaves this empty, and the empty string is still passed to onFail.
            String msg = "";
            if (jsObj.has("msg")) {
                msg = jsObj.getString("msg");
            }
            if (code == 1) {
                // With an empty object every key check below fails, so a reply without "data"
                // still succeeds and only the two always-written flags are reset to false.
                JSONObject data = new JSONObject();
                if (jsObj.has("data")) {
                    data = jsObj.getJSONObject("data");
                }
                // The store URL is replaced unless the new value is empty or equal to one specific
                // query-only string; those values keep the earlier URL.
                if (data.has("webStoreUrl") && data.getString("webStoreUrl") != null && !data.getString("webStoreUrl").equals("") && !data.getString("webStoreUrl").equals("?partner_type=100001&country=TW&currency=TWD&language=zh-TW")) {
                    XBTConfig.WEB_STORE_URL = data.getString("webStoreUrl");
                }
                // Unlike most keys here, this flag is written on every success: a missing key or
                // any value but 1 gives false.
                if (data.has("isBanShuPkg") && data.getInt("isBanShuPkg") == 1) {
                    XBTConfig.IS_BAN_SHU_PKG = true;
                } else {
                    XBTConfig.IS_BAN_SHU_PKG = false;
                }
                JSONObject floatBallConf = null;
                // Reading "floatBallConf" as an object throws when it holds another type such as
                // an array. The catch logs this and leaves floatBallConf null, so the rest of the
                // parsing goes on.
                try {
                    if (data.has("floatBallConf") && data.getJSONObject("floatBallConf").length() > 0) {
                        floatBallConf = data.getJSONObject("floatBallConf");
                    }
                } catch (Exception e) {
                    XBTLogUtil.e("getUriActive, floatBallConf: null");
                }
                if (floatBallConf != null && !floatBallConf.equals("[]")) {
                    if (floatBallConf.has("floatUrl") && !floatBallConf.getString("floatUrl").equals("")) {
                        XBTConfig.url_float_icon = floatBallConf.getString("floatUrl");
                    }
                }

                // With 0 the redirect URL is kept and the other URL cleared, and with 1 it is the
                // reverse. Any other value, or no key, leaves all three fields unchanged. A
                // missing "redirectUrl" throws here and ends in the catch.
                if (data.has("review") && data.getInt("review") == 0) {
                    XBTConfig.review = 0;
                    XBTConfig.reviewUrl = "";
                    XBTConfig.redirectUrl = data.getString("redirectUrl");
                    if (data.has("language") && data.getString("language") != null && !data.getString("language").equals("null") && !data.getString("language").equals("")) {
                        String redirectUrl = XBTConfig.redirectUrl;
                        // An unparsable URL still gets the language appended with '?'
                        char interval = '?';
                        try {
                            // Parsing only decides the separator. A URL that already holds "?a=1"
                            // gets "&language=en" appended, and one without a query gets
                            // "?language=en".
                            URL url = new URL(redirectUrl);
                            url.getHost();
                            if (redirectUrl.contains("?")) {
                                interval = '&';
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        XBTConfig.redirectUrl += interval + "language=" + data.getString("language");
                    }
                } else if (data.has("review") && data.getInt("review") == 1) {
                    XBTConfig.review = 1;
                    XBTConfig.reviewUrl = data.getString("reviewUrl");
                    XBTConfig.redirectUrl = "";
                    if (data.has("language") && data.getString("language") != null && !data.getString("language").equals("null") && !data.getString("language").equals("")) {
                        String reviewUrl = XBTConfig.reviewUrl;
                        char interval = '?';
                        try {
                            URL url = new URL(reviewUrl);
                            url.getHost();
                            if (reviewUrl.contains("?")) {
                                interval = '&';
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        XBTConfig.reviewUrl += interval + "language=" + data.getString("language");
                    }
                }
                if (data.has("isCacheCountryCurrency")) {
                    XBTConfig.isCacheCountryCurrency = data.getString("isCacheCountryCurrency");
                }
                // The string is stored as given, and a value of exactly "[]" keeps the earlier
                // setting.
                if (data.has("languageConf") && !data.getString("languageConf").equals("[]")) {
                    XBTConfig.GAME_LANGUAGES = data.getString("languageConf");
                }
                // Written on every success, like the flag above: only the value 1 turns it on.
                if (data.has("isPrivacyConfirmEnabled") && data.getInt("isPrivacyConfirmEnabled") == 1) {
                    XBTConfig.IS_OPEN_PRIVACY_WINDOW = true;
                } else {
                    XBTConfig.IS_OPEN_PRIVACY_WINDOW = false;
                }
                // This only ever sets true. A missing key or any value other than "1" leaves the
                // earlier value.
                if (data.has("isSandBoxPayReportAf")) {
                    if ("1".equals(data.getString("isSandBoxPayReportAf"))) {
                        XBTConfig.IS_SANDBOX_PAY = true;
                    }
                }
                if (data.has("qrCodeIconUrl")) {
                    XBTConfig.qrCodeIconUrl = data.getString("qrCodeIconUrl");
                }
                if (data.has("qrCodeIconBase64")) {
                    XBTConfig.qrCodeIconBase64 = data.getString("qrCodeIconBase64");
                }
                // Runs after all config writes, so the listener already sees the updated XBTConfig
                // values.
                listener.onSuccess(jsObj);
                if (activeListener != null) {
                    ((InitResultHandler) activeListener).onInitResult(code);
                }
            } else {
                // Reached for any code other than 1, including the -1002 default.
                AccountApi.sendRoleEvent("active_fail_event", (String) null, (XBTRoleParam) null);
                listener.onFail(msg);
                AccountApi.showToastIfNotEmpty(msg);
                if (activeListener != null) {
                    ((InitResultHandler) activeListener).onInitResult(code);
                }
            }
        } catch (JSONException e) {
            // Also reached when a config write above throws partway, so earlier writes from the
            // same reply stay in place.
            listener.onFail("SDK init failed");
            if (activeListener != null) {
                ((InitResultHandler) activeListener).onInitResult(-1003);
            }
            AccountApi.showToastIfNotEmpty(ResourcesUtil.getStringFormResouse(AccountApi.hostActivity, "xb_unknownerror"));
            e.printStackTrace();
        }
    }

}
