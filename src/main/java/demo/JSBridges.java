/*
 * Static entry points that the game's JavaScript side calls to reach the native Android SDK. Most
 * of them post a Runnable to JSBridge.m_Handler, so the XBTSdk call runs on that handler's thread
 * instead of the caller's, and they parse any JSON string argument inside that Runnable. Results
 * that JS must receive come back asynchronously through ExportJavaFunction.CallBackToJS, keyed by
 * this class and a method name, while a few getters return JSON strings synchronously. The shared
 * state is the static adManager, replaced on each showVideoAd call, and mMainActivity, which that
 * call hands to the ad manager. For one game id, pay is routed to logTagAction, which looks up a
 * configured link and opens it through callHttpWeb.
 */
package demo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alritor.channel.AppLovinPlugin.IResultListener;
import com.alritor.channel.AppLovinPlugin.RewardVideoAdManager;
import com.alritor.openapi.XBTSdk;
import com.alritor.param.XBTPayParam;
import com.alritor.param.XBTRoleParam;
import com.alritor.utils.DeviceUtil;
import com.alritor.utils.NotchUtils;
import com.alritor.utils.PlatformConfig;
import com.alritor.utils.XBTLogUtil;

import listeners.JsonResultListener;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与JS交互的桥
 */

public class JSBridges {

    /**
     * Most recent reward-video manager; showVideoAd overwrites it on every call, and its listener
     * reads this field when it fires, so it acts on whichever manager is current at that moment.
     */
    private static RewardVideoAdManager adManager;

    /**
     * Activity given to RewardVideoAdManager in showVideoAd; it must be assigned before that
     * method runs, since nothing in this class sets it.
     */
    public static MainActivity mMainActivity;

    /**
     * Posts the same signIn call as login, so the two behave identically.
     */
    public static void lgoin() {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                XBTSdk.getInstance().signIn();
            }
        });
    }

    /**
     * 从 bounds 字符串中取逗号分隔的第三项，去掉 ")" 和空格后作为高度返回。
     *
     * @param boundsStr 包含矩形边界信息的字符串
     * @return 解析出的高度，不足三项时为 0
     */
    private static int getHeightFromRectStr(String boundsStr) {
        // Example: for "0, 0, 95)" the split gives "0", " 0", " 95)"; the third item, with ")" and
        // spaces stripped, becomes 95. A non-numeric third item makes parseInt throw
        // NumberFormatException, which is not a JSONException and so is not caught in
        // getSafeAreaLayout.
        String[] split = boundsStr.split(",");
        if (split.length > 2) {
            String bottom = split[2];
            if (bottom != null)
                return Integer.parseInt(bottom.replace(")", "").replaceAll(" ", ""));
        }
        return 0;
    }

    /**
     * Runs synchronously on the caller's thread and returns a JSON string with integer keys top
     * and bottom. Neither key is ever left out.
     */
    public static String getSafeAreaLayout() {
        String notch_status = NotchUtils.getInstance().checkIsHasNotch();
        String bounds;
        JSONObject json_safearea = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject(notch_status);
            bounds = jsonObject.getString("Notch_rect");
            // Splitting on "]" makes the first piece feed top and the second feed bottom. For a
            // value such as "[0, 0, 80][0, 0, 40]" the pieces are "[0, 0, 80" and "[0, 0, 40",
            // which gives {"top":80,"bottom":40}; a missing second piece leaves bottom at 0.
            String[] split = bounds.split("]");
            int top = split.length > 0 ? getHeightFromRectStr(split[0]) : 0;
            int bottom = split.length > 1 ? getHeightFromRectStr(split[1]) : 0;
            json_safearea.put("top", top);
            json_safearea.put("bottom", bottom);
            return json_safearea.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // Used when the notch status is not valid JSON or lacks Notch_rect; it keeps the same
            // shape as a success result, so JS can always read both keys.
            return "{\"top\":0, \"bottom\":0}";
        }
    }

    /**
     * Returns to JS at once; the sign-in itself runs later on the handler's thread.
     */
    public static void login() {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                XBTSdk.getInstance().signIn();
            }
        });
    }

    /**
     * Logging out is carried out as an SDK account switch.
     */
    public static void logout() {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                XBTSdk.getInstance().switchAccount();
            }
        });
    }

    /**
     * Parsing happens inside the posted Runnable, so malformed JSON is only logged and JS gets no
     * reply. Absent keys fall back to defaults: strings become "", roleid becomes "1", and
     * rolelevel becomes 1. For example, {"roleid":"7","rolelevel":12} yields role id "7", level
     * "12" and an empty server id.
     */
    public static void createrole(final String jsObj) {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(jsObj);
                    String serverId = json.has("serverid") ? json.optString("serverid")
                            : "";
                    String serverName = json.has("servername") ? json.optString("servername")
                            : "";
                    String roleId = json.has("roleid") ? json.optString("roleid") : "1";
                    String roleName = json.has("rolename") ? json.optString("rolename")
                            : "";
                    String roleCreateTime = json.has("rolecreatetime") ? json.optString("rolecreatetime")
                            : "";
                    // optInt returns 0 for a present but non-numeric rolelevel, so only an absent
                    // key gives 1.
                    int roleLevel = json.has("rolelevel") ? json.optInt("rolelevel") : 1;
                    int fightValue = json.has("fightvalue") ? json.optInt("fightvalue") : 1;

                    XBTRoleParam roleParam = new XBTRoleParam();
                    roleParam.setRoleId(roleId);
                    roleParam.setRoleName(roleName);
                    // The SDK takes the level as a string; concatenation turns 12 into "12".
                    roleParam.setRoleLevel(roleLevel+"");
                    roleParam.setServerId(serverId);
                    roleParam.setServerName(serverName);
                    XBTSdk.getInstance().createRole(roleParam);
                } catch (JSONException e) {
                    XBTLogUtil.d("createRole出错!");
                }
            }
        });
    }

    /**
     * Parses its input exactly as createrole does and fills the same five role fields, but reports
     * through enterGame.
     */
    public static void entergame(final String jsObj) {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(jsObj);
                    String serverId = json.has("serverid") ? json.optString("serverid")
                            : "";
                    String serverName = json.has("servername") ? json.optString("servername")
                            : "";
                    String roleId = json.has("roleid") ? json.optString("roleid") : "1";
                    String roleName = json.has("rolename") ? json.optString("rolename")
                            : "";
                    String roleCreateTime = json.has("rolecreatetime") ? json.optString("rolecreatetime")
                            : "";
                    int roleLevel = json.has("rolelevel") ? json.optInt("rolelevel") : 1;
                    int fightValue = json.has("fightvalue") ? json.optInt("fightvalue") : 1;

                    XBTRoleParam roleParam = new XBTRoleParam();
                    roleParam.setRoleId(roleId);
                    roleParam.setRoleName(roleName);
                    roleParam.setRoleLevel(roleLevel+"");
                    roleParam.setServerId(serverId);
                    roleParam.setServerName(serverName);
                    XBTSdk.getInstance().enterGame(roleParam);
                } catch (JSONException e) {
                    XBTLogUtil.d("enterGame出错!");
                }
            }
        });
    }

    /**
     * Same parsing and defaults as createrole; the filled role is passed to roleUpLevel.
     */
    public static void roleuplevel(final String jsObj) {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(jsObj);
                    String serverId = json.has("serverid") ? json.optString("serverid")
                            : "";
                    String serverName = json.has("servername") ? json.optString("servername")
                            : "";
                    String roleId = json.has("roleid") ? json.optString("roleid") : "1";
                    String roleName = json.has("rolename") ? json.optString("rolename")
                            : "";
                    String roleCreateTime = json.has("rolecreatetime") ? json.optString("rolecreatetime")
                            : "";
                    int roleLevel = json.has("rolelevel") ? json.optInt("rolelevel") : 1;
                    int fightValue = json.has("fightvalue") ? json.optInt("fightvalue") : 1;

                    XBTRoleParam roleParam = new XBTRoleParam();
                    roleParam.setRoleId(roleId);
                    roleParam.setRoleName(roleName);
                    roleParam.setRoleLevel(roleLevel+"");
                    roleParam.setServerId(serverId);
                    roleParam.setServerName(serverName);
                    XBTSdk.getInstance().roleUpLevel(roleParam);
                } catch (JSONException e) {
                    XBTLogUtil.d("roleUpLevel出错!");
                }
            }
        });
    }

    /**
     * The game id check runs first on the handler thread. For the matching id no order is built,
     * and the configured "shop_link" URL is opened through logTagAction instead.
     */
    public static void pay(final String jsObj) {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                String pkg = XBTSdk.getInstance().getGameId();

                if (pkg.equals("1000303")) {
                    // 该包特殊处理，走商城链接
                    JSBridges.logTagAction("shop_link");
                    return;
                }

                try {
                    // Every field but price is read with has/opt, so a missing or mistyped field
                    // falls back to its default rather than failing the order.
                    JSONObject json = new JSONObject(jsObj);
                    String cpInfo = json.has("cpbill") ? json.optString("cpbill")
                            : "";
                    String productId = json.has("productid") ? json.optString("productid") : "";
                    String applePrdId = json.has("ApplePrdId") ? json.optString("ApplePrdId") : "";
                    String product_name = json.has("productname") ? json.optString("productname")
                            : "";
                    String product_desc = json.has("productdesc") ? json.optString("productdesc")
                            : "";
                    String serverId = json.has("serverid") ? json.optString("serverid")
                            : "";
                    String serverName = json.has("servername") ? json.optString("servername")
                            : "";
                    String roleId = json.has("roleid") ? json.optString("roleid") : "1";
                    String roleName = json.has("rolename") ? json.optString("rolename")
                            : "";
                    int roleLevel = json.has("rolelevel") ? json.optInt("rolelevel") : 1;
                    // Unlike the other fields, price uses getDouble. A present but non-numeric
                    // price therefore throws JSONException and drops the whole order. The value
                    // goes through float to a string, so 6 becomes "6.0", and an absent price
                    // becomes "1.0".
                    float price = (float) (json.has("price") ? json.getDouble("price") : 1.0);
                    String extension = json.has("extension") ? json.optString("extension")
                            : "";

                    XBTPayParam payParam = new XBTPayParam();
                    // The cpbill value is sent as the game's own order id.
                    payParam.setGameOrderId(cpInfo);
                    payParam.setApplePrdId(applePrdId);
                    payParam.setProductId(productId);
                    payParam.setProductName(product_name);
                    payParam.setProductDesc(product_desc);
                    payParam.setServerId(serverId);
                    payParam.setServerName(serverName);
                    payParam.setRoleId(roleId);
                    payParam.setRoleName(roleName);
                    payParam.setRoleLevel(roleLevel+"");
                    payParam.setPrice(price+"");
                    payParam.setExtension(extension);
                    XBTSdk.getInstance().pay(payParam);
                } catch (JSONException e) {
                    // A failed parse only logs; no pay call is made and JS is not told.
                    XBTLogUtil.d("支付订单出错!");
                }
            }
        });
    }

    /**
     * Handles a kicked-out account by logging it and then switching account, as logout does.
     */
    public static void beQuit() {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                XBTLogUtil.d("账号被顶!");
                XBTSdk.getInstance().switchAccount();
            }
        });
    }

    /**
     * Only logs the milestone; no SDK call is made.
     */
    public static void loadingFinish() {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                XBTLogUtil.d("上报到达创角页面!");
            }
        });
    }

    /**
     * Only logs; the posted Runnable calls nothing else.
     */
    public static void callMessage() {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                XBTLogUtil.d("system  callMessage");
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread, unlike most methods here, which post to the
     * handler.
     */
    public static void logAction(String str) {
        XBTLogUtil.d(": " + str);
    }

    /**
     * Opens the SDK's customer-service chat on the handler thread.
     */
    public static void opencustomerservicecenter() {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                XBTLogUtil.d("system  customerServiceChat");
                XBTSdk.getInstance().customerServiceChat();
            }
        });
    }

    /**
     * Returns synchronously. The keys 9130_game_pkg and 9130_game_id both carry getGameId. If a
     * put throws, the exception is printed and the keys added so far are still returned.
     */
    public static String getPkgInfo() {
        String config = "";
        JSONObject json = new JSONObject();
        try {
            json.put("9130_game_pkg", XBTSdk.getInstance().getGameId());
            json.put("9130_game_partner_id", XBTSdk.getInstance().getSdkPartnerType());
            json.put("9130_game_id", XBTSdk.getInstance().getGameId());
            json.put("9130_partner_id", XBTSdk.getInstance().getSdkPartnerid());

            String version = DeviceUtil.getVersionName(XBTSdk.getInstance().getActivity());
            json.put("ht_version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        config = json.toString();
        return config;
    }

    /**
     * The instance getters from here on need a JSBridges object, unlike the static bridge methods.
     * getpkg and getgameid return the same value.
     */
    public String getpkg() {
        return XBTSdk.getInstance().getGameId();
    }

    public String getgameid() {
        return XBTSdk.getInstance().getGameId();
    }

    public String getgamekey() {
        return XBTSdk.getInstance().getGameKey();
    }

    /**
     * getsdkpartnerid and getchannelid both return getSdkPartnerid.
     */
    public String getsdkpartnerid() {
        return XBTSdk.getInstance().getSdkPartnerid();
    }

    public String getchannelid() {
        return XBTSdk.getInstance().getSdkPartnerid();
    }

    /**
     * Only logs on the handler thread.
     */
    public static void openIdCheck() {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                XBTLogUtil.d("system  openIdCheck");
            }
        });
    }

    /**
     * Runs on the caller's thread and logs the raw argument before parsing, so even malformed
     * input shows up in the log; a parse failure only logs.
     */
    public static void openThirdChannel(String data) {
        XBTLogUtil.d("system openThirdChannel=" + data);
        try {
            JSONObject json = new JSONObject(data);
            String method = json.has("method") ? json.optString("method")
                    : "";
            String params = json.has("params") ? json.optString("params")
                    : "";
        } catch (JSONException e) {
            XBTLogUtil.d("调起第三方出错!");
        }
    }

    /**
     * These methods accept the call and return without any effect.
     */
    public static void checkupdatestart(){}
    public static void checkupdatefinish(){}
    public static void clickentergamebutton(){}
    public static void onJsFunctionCalled(String s){}
    public static void getCertificationInfo(){}
    /**
     * Posts an empty Runnable; the only effect is a no-op queued on the handler. closeHealthTip,
     * openPrivacyPolicy and openUserAgreement behave the same way.
     */
    public static void showHealthTip() {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void showlogo(String datas){}

    public static void closeHealthTip() {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public static void openPrivacyPolicy() {

        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void openUserAgreement() {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Synchronous; always returns {"platform":"android"}.
     */
    public static String getPhoneDeviceInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Evaluates the JS expression reloadJS() in the script runtime through ConchJNI, from the
     * handler thread.
     */
    public static void reloadJS() {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ConchJNI.RunJS("reloadJS()");
            }
        });
    }

    /**
     * The clipboard is written synchronously on the caller's thread. The reply to JS, {"state":0}
     * under the name copyToClipboard, is posted afterwards, so it arrives only after the copy is
     * done.
     */
    public static void copyToClipboard(final String str) {
        ClipboardManager clipboard = (ClipboardManager) XBTSdk.getInstance().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", str);
        clipboard.setPrimaryClip(clip);

        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject data = new JSONObject();
                try {
                    data.put("state", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExportJavaFunction.CallBackToJS(JSBridges.class, "copyToClipboard", data.toString());
            }
        });
    }

    /**
     * Hands the given URL to the SDK on the handler thread; logTagAction uses this to open
     * configured links.
     */
    public static void callHttpWeb(final String str){
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                XBTSdk.getInstance().openUrl(str);
            }
        });
    }

    /**
     * Opens a fixed URL through the same SDK call as callHttpWeb.
     */
    public static void callComment(){
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                XBTSdk.getInstance().openUrl("https://review-link.example/app");
            }
        });
    }
    /**
     * Routes the back action to the SDK's exit-game flow.
     */
    public static void callBackPressed(){
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                XBTSdk.getInstance().onExitGame();
            }
        });
    }
    /**
     * Posts a call to reloadJS, which posts again, so the reload runs two handler turns after this
     * call.
     */
    public static void restartGame(){
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                JSBridges.reloadJS();
            }
        });
    }
    /**
     * Parses on the handler thread; malformed JSON only logs.
     */
    public static void sendEvent(final String jsObj) {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject json = new JSONObject(jsObj);
                    String eventName = json.has("eventName") ? json.optString("eventName")
                            : "";
                } catch (JSONException e) {
                    XBTLogUtil.d("sendEvent出错!");
                }
            }
        });
    }
    /**
     * Builds a new RewardVideoAdManager on the main thread each time. Once set up, the manager
     * loads an ad, and JS hears back under the name showVideoAd: {"state":1} only when a reward is
     * granted, and {"state":0} on setup failure or an ad error.
     */
    public static void showVideoAd(){
        XBTLogUtil.d("showVideoAd");
        XBTSdk.getInstance().runOnMainThread(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     String AD_UNIT_ID = PlatformConfig.getInstance().getData("XB_AD_UNIT_ID", "YOUR_AD_UNIT_ID");
                                                     XBTLogUtil.d("调起广告1");
                                                     // The listener is attached at construction.
                                                     // adManager is assigned only after the constructor
                                                     // returns, so SUCCESS must fire later for loadAd to
                                                     // reach this new instance.
                                                     adManager = new RewardVideoAdManager(mMainActivity, AD_UNIT_ID, new IResultListener() {

                                                         @Override
                                                         public void SUCCESS() {
                                                             // Reads the static field at callback time, so a
                                                             // second showVideoAd call made before this fires
                                                             // would load the newer manager instead.
                                                             adManager.loadAd();
                                                             XBTLogUtil.d("调起广告 SUCCESS");
                                                         }

                                                         @Override
                                                         public void FAIL(String error) {
                                                             XBTLogUtil.d("调起广告 失败");
                                                             JSONObject data = new JSONObject();
                                                             try {
                                                                 data.put("state", 0);
                                                             } catch (JSONException e) {
                                                                 e.printStackTrace();
                                                             }
                                                             // A setup failure reports state 0, the same value as
                                                             // onAdError, so JS cannot tell the two apart.
                                                             ExportJavaFunction.CallBackToJS(JSBridges.class, "showVideoAd", data.toString());
                                                         }

                                                     });
                                                     XBTLogUtil.d("调起广告2");
                                                     // The reward callback is set after construction;
                                                     // only its events decide the state that JS sees once
                                                     // the ad is shown.
                                                     adManager.setCallback(new RewardVideoAdManager.RewardVideoCallback() {

                                                         @Override
                                                         public void onRewarded(String rewardLabel, int rewardAmount) {
                                                             XBTLogUtil.d("调起广告 onRewarded");
                                                             JSONObject data = new JSONObject();
                                                             try {
                                                                 data.put("state", 1);
                                                             } catch (JSONException e) {
                                                                 e.printStackTrace();
                                                             }
                                                             // The only path that reports state 1.
                                                             ExportJavaFunction.CallBackToJS(JSBridges.class, "showVideoAd", data.toString());
                                                         }

                                                         @Override
                                                         public void onAdClosed() {
                                                             // Closing only logs, so an ad closed without a
                                                             // reward sends JS no reply at all.
                                                             XBTLogUtil.d("调起广告 onAdClosed");
                                                         }

                                                         @Override
                                                         public void onAdError(int code, String message) {
                                                             XBTLogUtil.d("调起广告 onAdError");
                                                             JSONObject data = new JSONObject();
                                                             try {
                                                                 data.put("state", 0);
                                                             } catch (JSONException e) {
                                                                 e.printStackTrace();
                                                             }
                                                             // Ad errors report state 0 with no code or message;
                                                             // both are only visible through the log line above.
                                                             ExportJavaFunction.CallBackToJS(JSBridges.class, "showVideoAd", data.toString());                                    }
                                                     });
                                                 }
                                             }
        );
    }
    /**
     * Logs the tag, then, on the main thread, asks the SDK for the link configuration and opens
     * the URL stored under tagName. A missing or empty entry shows a "未配置" toast instead.
     */
    public static void logTagAction(String tagName) {
        XBTLogUtil.d("logTagAction tagName： " + tagName);
        XBTSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                XBTSdk.getInstance().getThirdPartyLinkConfParams(new JsonResultListener() {
                    @Override
                    public void onFinished(int code, JSONObject json) {
                        // Only code 100 is handled; any other code ends here silently, with no
                        // toast and no link opened.
                        if (code == 100) {
                            try {
                                String url = "";
                                // A null json throws inside this try block, and the catch below
                                // turns it into the "配置错误" toast.
                                if (json.has(tagName)) {
                                    url = json.optString(tagName);
                                }
                                // TextUtils.isEmpty treats null and "" alike, so a key that is
                                // present but holds an empty string is handled as not configured.
                                if (!TextUtils.isEmpty(url)) {
                                    // callHttpWeb posts to the JS handler, so the URL opens on
                                    // that thread rather than within this listener.
                                    callHttpWeb(url);
                                } else {
                                    Toast.makeText(XBTSdk.getInstance().getActivity(),"未配置："+tagName,
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(XBTSdk.getInstance().getActivity(),"配置错误："+tagName,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }
}
