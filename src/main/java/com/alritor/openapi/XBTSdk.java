/*
 * Exposes a single process-wide entry point through which a game starts the SDK, forwards Activity
 * events and calls login, role reporting, payment, web pages and analytics. Start-up runs in this
 * order: attachBaseContext loads device info and config, init stores the Activity, and getGaID
 * reads the advertising id on a worker thread before calling initSDK. initSDK posts the age-config
 * and activation requests and sets up the analytics plugins. Most server calls build common
 * params, add a timestamp and an MD5 sign over selected fields plus the secret key, then post with
 * a callback object that handles the reply. Results reach the game through
 * XBTResultCallback.onResult with integer codes, while login, role and URL state is shared through
 * XBTConfig statics and the PlatformManager singleton.
 */
package com.alritor.openapi;

import app.listener.StringLogHelper;
import app.listener.TimestampBuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.kakao.sdk.common.KakaoSdk;
import com.navercorp.nng.android.sdk.NNGLink;
import com.alritor.config.XBTConfig;
import com.alritor.dialog.AppProgressDialog;
import com.alritor.dialog.XBTHintDialog;
import com.alritor.dialog.XBTSdkWebViewDialog;
import com.alritor.dialog.XBTSdkWebViewUserDialog;
import com.alritor.listener.XBTResultCallback;
import com.alritor.param.XBTPayParam;
import com.alritor.param.XBTRoleParam;
import com.alritor.utils.AppUtil;
import com.alritor.utils.DataUtil;
import com.alritor.utils.DeviceUtil;
import com.alritor.utils.FastClickUtils;
import com.alritor.utils.PlatformConfig;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.SharePreferencesHelper;
import com.alritor.utils.StringUtil;
import com.alritor.utils.ToastUtil;
import com.alritor.utils.XBTLogUtil;
import com.alritor.utils.x;

import analytics.AnalyticsManager;
import analytics.AnalyticsPlugin;

import app.pay.KakaoContextHolder;
import app.pay.GoogleLoginManager;
import app.pay.GooglePayManager;
import app.pay.GoogleReviewManager;
import app.pay.HuaweiGamePlayerFailureListener;
import app.pay.HuaweiLoginManager;
import app.pay.HuaweiGamePlayerSuccessListener;
import app.pay.HuaweiPayManager;
import app.pay.OwnedPurchasesFailureListener;
import app.pay.NaverGameFlags;
import app.pay.LoginSessionManager;
import app.pay.OwnedPurchasesSuccessListener;

import app.facebook.FacebookManager;

import app.pelletro.AgeWindowInitHelper;
import app.pelletro.CancelDialogRunnable;
import app.pelletro.FloatWindowManager;
import app.pelletro.InstanceHolder;
import app.pelletro.RemoveFloatViewTask;
import app.pelletro.ShowFloatViewTask;

import listeners.JsonResultListener;

import account.ActiveInitCallback;
import account.AccountApi;
import account.AgeConfigCallback;
import account.AliYunTransCallback;
import account.ProductInfoCallback;
import account.HttpPostUtil;
import account.OrderCallback;
import account.InitResultListener;
import account.BindStatusCallback;
import account.SendGiftCallback;
import account.ThirdPartyLinkConfCallback;

import app.account.BindStatusHandler;
import app.account.DeviceInfoTask;
import app.account.StoreFileChooser;
import app.account.ForwardingCallback;
import app.account.HintDialogHolder;
import app.account.CustomerServiceFileChooser;
import app.account.PayOrderCallback;
import app.account.PlatformManager;
import app.account.ProductInfoResultHandler;
import app.account.SdkResultTranslator;
import app.account.ShowBindDialogTask;
import app.account.TextHolder;

import app.login.StorePlatformManager;

import model.UserData;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the Activity, the game callback, the pay throttle, the init flag and the last role
 * params. Everything else it reads or writes lives in XBTConfig, PlatformConfig or manager
 * singletons, so two instances could not hold separate state anyway.
 */
public class XBTSdk {
    private static XBTSdk instance;
    private Activity mActivity;//主Activity
    private XBTResultCallback resultCallback; //游戏回调函数
    /**
     * Serves only as the monitor for getInstance's double-checked creation; a zero-length array is
     * just a cheap object to synchronize on.
     */
    private static byte[] lock = new byte[0];
    /**
     * Read only by onCreate, as the 200 ms delay before its posted task runs; getGaID does not use
     * it.
     */
    private long mTimeToGaid = 200;//获取gaid的时间
    /**
     * Minimum gap in milliseconds between two pay calls that both go through; e.g. calls at 10000
     * and 11500 are 1500 apart, so the second is ignored.
     */
    private long mTimeOut = 2000;//短时间内调用两次支付的时间
    /**
     * Starts at 0, so the first pay call is never throttled because the current time minus 0 is
     * far above mTimeOut.
     */
    private long mLastPayTime = 0;//上一次的支付时间
    /**
     * Read by onKeyDown: false shows the SDK exit hint dialog on back, true leaves exit to the
     * game by sending result code 37 instead.
     */
    private boolean isCpExitGame = false;  //cp是否做是否显示协议退出
    /**
     * Set true at the very start of initSDK to block a second run, and reset to false by the
     * activation callback on failure or a JSON error so that a later init can try again.
     */
    private boolean isInit = false;  //sdk是否初始化完毕
    private XBTRoleParam onCreateRoleInfo = null;//onCreateRoleInfo
    /**
     * Overwritten by createRole, enterGame and roleUpLevel, so it always holds the latest role
     * from any of them; pay reads its pay notify URL before the pay param's.
     */
    private XBTRoleParam onEnterRoleInfo = null;//onEnterRoleInfo
    private XBTRoleParam onLevelUpRoleInfo = null;//onLevelUpRoleInfo

    /**
     * Bound to the main Looper in the constructor, so runOnMainThread can post from the worker and
     * network threads this class uses.
     */
    private Handler mainThreadHandler;

    /**
     * Creates the instance on first use. Every public entry point and the internal callbacks reach
     * this object through here rather than through a held reference.
     */
    public static XBTSdk getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new XBTSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to build it; creating the Handler here
     * guarantees runOnMainThread has one before any method runs.
     */
    private XBTSdk() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 游戏在主Activity的onCreate方法中调用此方法
     * 传入主Activity实例
     *
     * @param activity
     */
    public void init(Activity activity) {
        // init returns right after starting getGaID's thread, so the SDK is not ready when this
        // method returns. The stored Activity is what getActivity, initSDK's file reads and the
        // analytics plugins use.
        this.mActivity = activity;
        ResourcesUtil.setMainActivity(activity);
        Log.d("XBTSdk", "init start");
        Log.d("XBTSdk", "当前手机系统API：" + Build.VERSION.SDK_INT);
        getGaID(activity);
    }

    /**
     * Fetches the advertising id on a new thread and then calls initSDK on that same thread. On
     * both branches the age and activation requests and the plugin initialization therefore start
     * off the main thread.
     */
    private void getGaID(final Context context) {
        // 开启一个子线程获取gaID
        new Thread(new Runnable() {
            public void run() {
                String googleClientId = XBTConfig.getGoogleClientId();
                // The ad id lookup runs only when a Google client id is set and is not the literal
                // GOOGLE_CLIENT_ID. A null, empty or literal value skips straight to initSDK.
                if (googleClientId != null && !googleClientId.equals("") && !googleClientId.equals("GOOGLE_CLIENT_ID")) {
                    try {
                        // AdvertisingIdClient.getAdvertisingIdInfo blocks and may not be called on
                        // the main thread, which is why this runs inside the new Thread.
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        String gaID = adInfo.getId();
                        String afID = DataUtil.getInstance(XBTSdk.getInstance().getActivity()).getDataFromFile("XBTGlobalAFId.txt", "AppsFlyerID", "");
                        XBTLogUtil.d("XBTSdk.java, gaID: " + gaID + "\nafID: " + afID);
                        // The ad id is written as the AppsFlyerID only when no id is stored yet
                        // and it is neither null nor the all-zero id, so a stored id is never
                        // replaced.
                        if (TextUtils.isEmpty(afID) && gaID != null && !"00000000-0000-0000-0000-000000000000".equals(gaID)) {
                            XBTLogUtil.d("保存gaID,XBTSdk.java, gaID: " + gaID + "\nafID: " + afID);
                            DataUtil.getInstance(context).saveDataToFile("XBTGlobalAFId.txt", "AppsFlyerID", gaID, Context.MODE_PRIVATE);
                        }
                        initSDK(mActivity);
                    } catch (IOException e) {
                        // Each Play services failure is rethrown unchecked on the worker thread,
                        // so on these paths initSDK is not reached and isInit stays false.
                        throw new RuntimeException(e);
                    } catch (GooglePlayServicesNotAvailableException e) {
                        throw new RuntimeException(e);
                    } catch (GooglePlayServicesRepairableException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    initSDK(mActivity);
                }


            }
        }).start();
    }

    /**
     * 初始化SDK
     * 获取合作方初始化信息
     *
     * @param act
     */
    private void initSDK(final Activity act) {
        // isInit is set before any request goes out, so a second call during the network round
        // trip returns here. Only the activation callback's onFail or a JSON error clears the flag
        // again.
        if (isInit) {
            //已经初始化了不需要再次初始化
            return;
        }
        isInit = true;
        PlatformManager.getInstance().initPlatform();
        // 获取GetAgeAppropriate
        InstanceHolder.getInstance();
        // Age-appropriate config request. The reply goes to a fresh AgeWindowInitHelper through
        // AgeConfigCallback, and nothing in this method waits for it.
        AgeWindowInitHelper ageWindowInitHelper = new AgeWindowInitHelper();
        String uri = XBTConfig.URL_BASE + XBTConfig.getUriAgeAppropriate();
        String timestamp = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
        String gameid = XBTConfig.getGameId();
        String secretkey = XBTConfig.getSecretKey();
        JSONObject params = AccountApi.buildCommonParams("");
        try {
            params.put("gameid", gameid);
            params.put("time", timestamp);
            // The sign is the MD5 of gameid, the fixed separator, the timestamp, '@' and the
            // secret key. For gameid 12 and time t1 the hashed text is 12yah$t1@ followed by the
            // key, and the other requests in this class add their own fields in the same pattern.
            String sign = StringUtil.MD5(gameid + "yah$" + timestamp + "@" + secretkey);
            params.put("sign", sign);
        } catch (JSONException e) {
            // If put fails, the fields after it, including sign, are missing, but the request
            // below is still posted.
            e.printStackTrace();
        }
        HttpPostUtil.post(uri, params, new AgeConfigCallback(ageWindowInitHelper));


        // getGaID writes the AppsFlyerID file before calling initSDK, so an ad id fetched on this
        // run is already readable here.
        String afID = DataUtil.getInstance(act).getDataFromFile("XBTGlobalAFId.txt", "AppsFlyerID", "");
        String afUserID = DataUtil.getInstance(act).getDataFromFile("XBTGlobalAFUserId.txt", "AppsFlyerUserID", "");
        XBTLogUtil.d("initSDK, afID: " + afID + ", afUserID: " + afUserID);
        // The user id is created once per install. When none is stored, a random UUID is used,
        // replaced by the stored AppsFlyerID when that exists and is not the all-zero id. Later
        // runs take the else branch and never rewrite it.
        if (TextUtils.isEmpty(afUserID)) {
            String guid = UUID.randomUUID().toString();
            if (!TextUtils.isEmpty(afID) && !"00000000-0000-0000-0000-000000000000".equals(afID)) {
                guid = afID;
            }
            XBTLogUtil.d("initSDK, GUID: " + guid);
            DataUtil.getInstance(act).saveDataToFile("XBTGlobalAFUserId.txt", "AppsFlyerUserID", guid, Context.MODE_PRIVATE);
            //初始化数据分析
            AnalyticsManager.getInstance().initPlugins();
            ArrayList<AnalyticsPlugin> plugins = AnalyticsManager.getInstance().plugins;
            for (AnalyticsPlugin plugin : plugins) {
                if (plugin == null) {
                    XBTLogUtil.d("initWithKeyAndChannelId no instance for plugin");
                    continue;
                }
            }
            // Plugin setup is the same in both branches: initPlugins fills
            // AnalyticsManager.plugins, and each non-null plugin gets the Activity and the
            // configured game id. Null entries are only logged.
            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            String pluginGameId = XBTConfig.getGameId();
            ArrayList<AnalyticsPlugin> initPlugins = analyticsManager.plugins;
            for (AnalyticsPlugin plugin : initPlugins) {
                if (plugin == null) {
                    XBTLogUtil.d("initWithKeyAndChannelId no instance for plugin");
                    continue;
                }
                plugin.initWithActivity(act, pluginGameId);
            }
        } else {
            // An id already exists, so nothing is written. Plugin setup below matches the
            // first-run branch exactly.
            XBTLogUtil.d("initSDK, afUserID: " + afUserID);
            //初始化数据分析
            AnalyticsManager.getInstance().initPlugins();
            ArrayList<AnalyticsPlugin> plugins = AnalyticsManager.getInstance().plugins;
            for (AnalyticsPlugin plugin : plugins) {
                if (plugin == null) {
                    XBTLogUtil.d("initWithKeyAndChannelId no instance for plugin");
                    continue;
                }
            }
            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            String pluginGameId = XBTConfig.getGameId();
            ArrayList<AnalyticsPlugin> initPlugins = analyticsManager.plugins;
            for (AnalyticsPlugin plugin : initPlugins) {
                if (plugin == null) {
                    XBTLogUtil.d("initWithKeyAndChannelId no instance for plugin");
                    continue;
                }
                plugin.initWithActivity(act, pluginGameId);
            }
        }


        //初始化平台登录渠道
        InitResultListener resultListener = new InitResultListener() {
            // Runs when ActiveInitCallback reports success. It confirms isInit, resets
            // TSProxySdkInstall to "0" and reads two URLs from the reply's data object, using an
            // empty object when data is absent.
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    isInit = true;
                    SharePreferencesHelper.getInstance().setCommonPreferences(act, Context.MODE_PRIVATE, "TSProxySdkData", "TSProxySdkInstall", "0");
                    JSONObject jsonObject = response.has("data")?response.getJSONObject("data"):new JSONObject();
                    // Each key has three outcomes: a missing key gives an empty string, a JSON
                    // null gives null, and otherwise its string. For example {"webUrl":null} sets
                    // ad_Url to null, while a reply without webUrl sets it to empty.
                    XBTConfig.sFacebook_Fans_Url = jsonObject.has("fb_fans_url") ? (!jsonObject.isNull("fb_fans_url") ? jsonObject.optString("fb_fans_url") : null) : "";
                    XBTConfig.ad_Url = jsonObject.has("webUrl") ? (!jsonObject.isNull("webUrl") ? jsonObject.optString("webUrl") : null) : "";

                    String isFirstOpen = DataUtil.getInstance(mActivity).getDataFromFile("XBTFirstOpen.txt", "is_first_open", "false");
                    Log.d("XBTSdk", "initPlatformSDK, isFirstOpen :" + isFirstOpen);
                    // A missing, empty or "false" value counts as the first open. The file is set
                    // to "true" and first_open goes to both analytics and the server, so later
                    // launches skip this block.
                    if (isFirstOpen == null || isFirstOpen.equals("") || isFirstOpen.equals("false")) {
                        Log.d("XBTSdk", "initPlatformSDK, first open.");
                        DataUtil.getInstance(mActivity).saveDataToFile("XBTFirstOpen.txt", "is_first_open", "true", Context.MODE_PRIVATE);
                        AnalyticsManager.getInstance().setEvent("first_open");
                        AccountApi.sendEventLog("first_open", null, null, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed data field clears isInit, so the next init call runs initSDK
                    // again in full.
                    isInit = false;
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed activation also clears isInit. The analytics plugins above are already
                // set up, and a retry calls initPlugins again.
                isInit = false;
            }
        };
        // Activation request, signed like the age request but built from the SDKInit common params
        // and carrying the screen size in pixels. Its reply drives resultListener above.
        String initTimestamp = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
        String initGameId = XBTConfig.getGameId();
        String initSecretKey = XBTConfig.getSecretKey();
        JSONObject initParams = AccountApi.buildCommonParams("SDKInit");
        try {

            // Width and height come from the Activity stored by init, read through getActivity.
            int height = DeviceUtil.getHeightPixels(XBTSdk.getInstance().getActivity());
            int width = DeviceUtil.getWidthPixels(XBTSdk.getInstance().getActivity());

            initParams.put("hpixels", height);
            initParams.put("wpixels", width);

            initParams.put("time", initTimestamp);
            String sign = StringUtil.MD5(initGameId + "yah$" + initTimestamp + "@" + initSecretKey);
            initParams.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String initUrl = XBTConfig.URL_BASE + XBTConfig.getUriActive();
        XBTLogUtil.d("initUrl: " + initUrl + ", params: " + initParams.toString());
        HttpPostUtil.post(initUrl, initParams, new ActiveInitCallback(resultListener));
    }

    /**
     * 此方法需放在游戏入口Application的onCreate中执行
     *
     * @param context
     * @param application
     */
    public void applicationOnCreate(Context context, Application application) {
        // huawei login init begins.
        String enabled = PlatformConfig.getInstance().getData("IS_HUAWEI_LOGIN", "");
        // Huawei login is enabled only when IS_HUAWEI_LOGIN is exactly "true". The flag is copied
        // into HuaweiLoginManager.enabledFlag, and the Application is registered with HMS before
        // any Huawei call is made.
        if (enabled != null && !enabled.equals("") && enabled.equals("true")) {
            HuaweiLoginManager huaweiLoginManager = HuaweiLoginManager.getInstance();
            huaweiLoginManager.enabledFlag = PlatformConfig.getInstance().getData("IS_HUAWEI_LOGIN", "");
            HuaweiMobileServicesUtil.setApplication(application);
        } else {
            XBTLogUtil.d("BasicLoginLogic:Huawei login not enabled. msg: IS_HUAWEI_LOGIN is false.");
        }
        // huawei login init ends.


        // kakao login init begins.
        String key = PlatformConfig.getInstance().getData("KAKAO_APP_KEY", "");
        // A non-empty KAKAO_APP_KEY turns Kakao on. The holder keeps the Application context, and
        // its initialized flag makes a repeated call log and skip KakaoSdk.init.
        if (key != null && !key.equals("")) {
            KakaoContextHolder contextHolder = KakaoContextHolder.getInstance();
            XBTLogUtil.w("Kakao init start.");
            if (contextHolder.initialized) {
                XBTLogUtil.w("Kakao was init.");
            } else {
                contextHolder.context = application;
                KakaoSdk.init(application, key);
                contextHolder.initialized = true;
            }
        } else {
            XBTLogUtil.d("BasicLoginLogic:kakaoLogin login not enabled. msg: AppKey is null.");
        }
        // kakao login init ends.

        // extension init begins.
        x.Ext.init(application);
        // extension init ends.
    }

    /**
     * 初始化设备信息并加载配置
     *
     * @param context
     */
    public void attachBaseContext(Context context) {
        // Runs synchronously on the caller's thread with only a Context, since per its use it
        // comes before init supplies the Activity. Both steps finish before this method returns.
        Log.d("XBTSdk", "attachBaseContext start");
        DeviceUtil.initDeviceInfo(context);
        XBTConfig.getInstance().loadConfig(context);//初始化Sdk接口地址需要的文件
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, normally the main thread. The posted task runs mTimeToGaid later and only logs once
     * per non-null plugin.
     */
    public void onCreate(Bundle savedInstanceState) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                XBTLogUtil.d("onCreate");
                ArrayList<AnalyticsPlugin> plugins = AnalyticsManager.getInstance().plugins;
                for (AnalyticsPlugin plugin : plugins) {
                    if (plugin == null) {
                        XBTLogUtil.d("onCreate no instance for plugin");
                        continue;
                    }
                    XBTLogUtil.d("XBTAnalyze:onCreate");
                }
            }
        }, mTimeToGaid);
    }


    /**
     * Like onRestart, onResume, onPause and onStop, this fetches the PlatformManager and
     * LoginSessionManager singletons and logs once per non-null analytics plugin. No plugin method
     * is called.
     */
    public void onStart() {
        XBTLogUtil.d("onStart");
        PlatformManager.getInstance();
        LoginSessionManager.getInstance();
        ArrayList<AnalyticsPlugin> plugins = AnalyticsManager.getInstance().plugins;
        for (AnalyticsPlugin plugin : plugins) {
            if (plugin == null) {
                XBTLogUtil.d("onStart no instance for plugin");
                continue;
            }
            XBTLogUtil.d("XBTAnalyze:onStart");
        }
    }

    public void onRestart() {
        XBTLogUtil.d("onRestart");
        PlatformManager.getInstance();
        ArrayList<AnalyticsPlugin> plugins = AnalyticsManager.getInstance().plugins;
        for (AnalyticsPlugin plugin : plugins) {
            if (plugin == null) {
                XBTLogUtil.d("onRestart no instance for plugin");
                continue;
            }
            XBTLogUtil.d("XBTAnalyze:onRestart");
        }
    }

    public void onResume() {
        XBTLogUtil.d("onResume");
        PlatformManager.getInstance();
        LoginSessionManager.getInstance();
        ArrayList<AnalyticsPlugin> plugins = AnalyticsManager.getInstance().plugins;
        for (AnalyticsPlugin plugin : plugins) {
            if (plugin == null) {
                XBTLogUtil.d("onResume no instance for plugin");
                continue;
            }
            XBTLogUtil.d("XBTAnalyze:onResume");
        }
    }

    public void onPause() {
        XBTLogUtil.d("onPause");
        PlatformManager.getInstance();
        LoginSessionManager.getInstance();
        ArrayList<AnalyticsPlugin> plugins = AnalyticsManager.getInstance().plugins;
        for (AnalyticsPlugin plugin : plugins) {
            if (plugin == null) {
                XBTLogUtil.d("onPause no instance for plugin");
                continue;
            }
            XBTLogUtil.d("XBTAnalyze:onPause");
        }
    }

    public void onStop() {
        XBTLogUtil.d("onStop");
        PlatformManager.getInstance();
        LoginSessionManager.getInstance();
        ArrayList<AnalyticsPlugin> plugins = AnalyticsManager.getInstance().plugins;
        for (AnalyticsPlugin plugin : plugins) {
            if (plugin == null) {
                XBTLogUtil.d("onStop no instance for plugin");
                continue;
            }
            XBTLogUtil.d("XBTAnalyze:onStop");
        }
    }

    public void onDestroy() {
        XBTLogUtil.d("onDestroy");

        PlatformManager.getInstance();
        // The Naver SDK is finished only when the client id, secret and lounge id are all
        // non-empty in PlatformConfig.
        String naverClientCode = PlatformConfig.getInstance().getData("NAVERGAME_CLIENT_ID", "");
        String naverGameSecret = PlatformConfig.getInstance().getData("NAVERGAME_SECRET", "");
        String naverLountgeId = PlatformConfig.getInstance().getData("NAVERGAME_LOUNGE_ID", "");
        if (naverClientCode != null && !naverClientCode.equals("") && naverGameSecret != null && !naverGameSecret.equals("")
                && naverLountgeId != null && !naverLountgeId.equals("")) {
            //退出时调用，释放内存
            NNGLink.finishSdk();
        }

        LoginSessionManager.getInstance();


        ArrayList<AnalyticsPlugin> plugins = AnalyticsManager.getInstance().plugins;
        for (AnalyticsPlugin plugin : plugins) {
            if (plugin == null) {
                XBTLogUtil.d("onDestroy no instance for plugin");
                continue;
            }
            XBTLogUtil.d("XBTAnalyze:onDestroy");
        }
        // Kills the process and exits the VM, so any code the caller places after onDestroy never
        // runs.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void onSaveInstanceState(Bundle outState) {
        XBTLogUtil.d("onSaveInstanceState");
    }

    /**
     * Only logs and fetches the PlatformManager singleton; the new configuration is not passed on.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        XBTLogUtil.d("onConfigurationChanged");
        PlatformManager.getInstance();
    }

    /**
     * The back key is always consumed and returns true, whichever path runs. Every other key
     * returns false, so the Activity keeps its default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        XBTLogUtil.d("onKeyDown : Key code constant: Back key");
        PlatformManager platformManager = PlatformManager.getInstance();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!XBTSdk.getInstance().isCpExitGame()) {
                // The dialog is built on PlatformManager's Activity, and HintDialogHolder gets
                // both the manager and the dialog to act on the player's choice. onExitGame builds
                // the same pair.
                XBTHintDialog xbtHintDialog = new XBTHintDialog(platformManager.activity);
                xbtHintDialog.exitCallback = new HintDialogHolder(platformManager, xbtHintDialog);
                xbtHintDialog.show();
            } else {
                // With the game handling exit, code 37 is sent with uid and account. The data
                // object is empty when nobody is logged in, and no dialog is shown.
                JSONObject data = new JSONObject();
                try {
                    if (XBTSdk.getInstance().getUserData() != null) {
                        data.put("uid", XBTSdk.getInstance().getUserData().get("uid").toString());
                        data.put("account", XBTSdk.getInstance().getUserData().getPassport());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                XBTLogUtil.i("returnGame onKeyDown, keyCode==" + keyCode);
                XBTSdk.getInstance().getResultCallback().onResult(37, data);
            }
            return true;
        }
        return false;
    }

    private void showExitDialog() {

        new AlertDialog.Builder(mActivity).setTitle("退出游戏").setMessage("您确定要退出游戏么?").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mActivity != null) {
                    mActivity.finish();
                }
            }

        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Routes results by request code. 10002, 10003 and 10008 go only to Google login. Every other
     * code is first offered to Facebook and the web view file chooser, then 10005 goes to Huawei
     * sign-in and 10006 or 10007 go to Huawei pay.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XBTLogUtil.d("onActivityResult");
        PlatformManager.getInstance();
        XBTLogUtil.i("requestCode==" + requestCode + ",resultCode==" + resultCode + ",data==" + data);
        if (requestCode != 10002 && requestCode != 10003 && requestCode != 10008) {
            LoginSessionManager.getInstance();
            FacebookManager facebookManager = LoginSessionManager.facebookManager;
            // Facebook gets the result only after its manager reports initialized, which avoids
            // touching a callbackManager that was never set up.
            if (facebookManager != null && facebookManager.initialized) {
                facebookManager.callbackManager.onActivityResult(requestCode, resultCode, data);
            }
            // File chooser results go to the shared XBTSdkWebViewDialog opened by
            // floatingWindowStore or customerServiceChat. They are skipped when FloatWindowManager
            // has no context.
            Context floatContext = FloatWindowManager.getInstance().context;
            if (floatContext != null) {
                XBTSdkWebViewDialog.getInstance(floatContext).onFileChooserResult(requestCode, resultCode, data);
            }
            // Codes other than 10005, 10006 and 10007 stop here after the Facebook and file
            // chooser forwarding.
            if (requestCode != 10007 && requestCode != 10006) {
                if (requestCode == 10005) {
                    // 华为账号登录结果
                    HuaweiLoginManager huaweiLoginManager = HuaweiLoginManager.getInstance();
                    if (10005 == requestCode) {
                        if (data == null) {
                            XBTLogUtil.e("signIn intent is null");
                        } else {
                            // The HMS sign-in result arrives as a JSON string extra. A missing
                            // intent, an empty string or unparsable JSON only logs an error, and
                            // the game is not notified here.
                            String signInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
                            if (TextUtils.isEmpty(signInResult)) {
                                XBTLogUtil.e("SignIn result is empty");
                            } else {
                                try {
                                    AccountAuthResult result = new AccountAuthResult().fromJson(signInResult);
                                    // A status code of 0 means success. The authorization code is
                                    // kept on HuaweiLoginManager, and fetching the game player
                                    // continues asynchronously in the two listeners, which get
                                    // that same manager.
                                    if (result.getStatus().getStatusCode() == 0) {
                                        XBTLogUtil.d("Sign in success.");
                                        XBTLogUtil.d("Sign in result: " + result.toJson());
                                        huaweiLoginManager.authCode = result.getAccount().getAuthorizationCode();
                                        Games.getPlayersClient(huaweiLoginManager.activity).getGamePlayer()
                                                .addOnSuccessListener(new HuaweiGamePlayerSuccessListener(huaweiLoginManager))
                                                .addOnFailureListener(new HuaweiGamePlayerFailureListener(huaweiLoginManager));
                                    } else {
                                        XBTLogUtil.e("Sign in failed: " + result.getStatus().getStatusCode());
                                    }
                                } catch (JSONException e) {
                                    XBTLogUtil.e("Failed to convert json from signInResult.");
                                }
                            }
                        }
                    } else {
                        XBTLogUtil.e("unknown requestCode in onActivityResult");
                    }
                }
            } else {
                // 华为支付结果
                HuaweiPayManager huaweiPayManager = HuaweiPayManager.getInstance();
                // For 10006 the response code is only parsed from the intent; no order handling
                // follows for this code.
                if (requestCode == 10006 && data != null) {
                    IapClientHelper.parseRespCodeFromIntent(data);
                }
                if (requestCode == 10007 && data != null) {
                    // Requires a non-null intent; without one no parsing and no owned-purchases
                    // query happen for 10007.
                    PurchaseResultInfo info = Iap.getIapClient(huaweiPayManager.activity).parsePurchaseResultInfoFromIntent(data);
                    XBTLogUtil.e("XBTHuaweiPay pay  onActivityResult: code: " + info.getReturnCode());
                    int returnCode = info.getReturnCode();
                    // Trace: 0 passes the purchase data to handleOrder with false and returns, and
                    // 60050 shows the xb_huawei_not_login string. Any code other than -1, 1 and
                    // 60051 returns. -1, 1 and 60051 fall through to the owned-purchases query
                    // below.
                    if (returnCode != -1) {
                        if (returnCode == 0) {
                            String inAppPurchaseData = info.getInAppPurchaseData();
                            info.getInAppDataSignature();
                            huaweiPayManager.handleOrder(inAppPurchaseData, false);
                            return;
                        }
                        if (returnCode != 1) {
                            if (returnCode == 60050) {
                                AccountApi.showToast(ResourcesUtil.getStringFormResouse(huaweiPayManager.activity, "xb_huawei_not_login"));
                                return;
                            }
                            if (returnCode != 60051) {
                                return;
                            }
                        }
                    }
                    // 查询已购买商品
                    OwnedPurchasesReq req = new OwnedPurchasesReq();
                    req.setPriceType(0);
                    Iap.getIapClient(huaweiPayManager.activity).obtainOwnedPurchases(req)
                            .addOnSuccessListener(new OwnedPurchasesSuccessListener(huaweiPayManager))
                            .addOnFailureListener(new OwnedPurchasesFailureListener());
                }
            }
        } else {
            // GoogleLoginManager is created here when nothing created it earlier, so a Google
            // result is never dropped for lack of an instance.
            if (GoogleLoginManager.instance == null) {
                GoogleLoginManager.instance = new GoogleLoginManager();
            }
            GoogleLoginManager.instance.onActivityResult(requestCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        XBTLogUtil.d("onNewIntent");
        PlatformManager.getInstance();
        // The intent is handed unchanged to PlatformManager.handleWalletResult.
        PlatformManager.handleWalletResult(intent);
    }

    /**
     * Partner id, partner type, game id, secret key and package name are read from XBTConfig on
     * every call; nothing is cached in this class.
     */
    public String getSdkPartnerid() {
        String mSdkPartnerid = XBTConfig.getPartnerId();
        return mSdkPartnerid;
    }

    public String getSdkPartnerType() {
        String mSdkPartnerType = XBTConfig.getPartnerType();
        return mSdkPartnerType;
    }


    //获取游戏ID
    public String getGameId() {
        String mGameId = XBTConfig.getGameId();
        return mGameId;
    }

    //获取游戏私钥
    public String getGameKey() {
        String mGameKey = XBTConfig.getSecretKey();
        return mGameKey;
    }

    //获取游戏包名
    public String getGamePkg() {
        String mGamePkg = XBTConfig.getPkgName();
        return mGamePkg;
    }

    /**
     * 游戏登录函数
     */
    public void signIn() {
        // Returns early when XBTConfig reports a login. Otherwise login_start is reported with no
        // uid or role before PlatformManager starts the login flow.
        XBTLogUtil.d("signIn");
        //判断是否登录成功，如果成功则不需要再去登录
        if (getInstance().isLogin()) return;
        AccountApi.sendRoleEvent("login_start", (String) null, (XBTRoleParam) null);
        PlatformManager.getInstance().login();
    }

    /**
     * A null language is ignored. Otherwise it is saved to XBTGameLanguage.txt and set on
     * XBTConfig.GAME_LANGUAGE, which h5FloatViewUrl sends as its language parameter.
     */
    public void onGameLanguage(String gameLanguage) {
        PlatformManager platformManager = PlatformManager.getInstance();
        if (gameLanguage == null) {
            return;
        }
        DataUtil.getInstance(platformManager.activity).saveDataToFile("XBTGameLanguage.txt", "XBTGameLanguage", gameLanguage, Context.MODE_PRIVATE);
        XBTConfig.GAME_LANGUAGE = gameLanguage;
    }

    /**
     * 游戏切换账号函数
     */
    public void switchAccount() {
        // The only difference between switchAccount and reLogin is the IS_AUTO_LOGIN value set
        // before the same logout call: false here, true in reLogin.
        XBTLogUtil.d("switchAccount");
        PlatformManager platformManager = PlatformManager.getInstance();
        XBTConfig.IS_AUTO_LOGIN = false;
        platformManager.logout();
    }

    /**
     * 游戏重新登录函数
     */
    public void reLogin() {
        XBTLogUtil.d("logoutToLogin");
        PlatformManager platformManager = PlatformManager.getInstance();
        XBTConfig.IS_AUTO_LOGIN = true;
        platformManager.logout();
    }

    /**
     * 游戏绑定账号函数
     */
    public void bindAccount() {
        // Does nothing unless PlatformManager.canBind is set. IS_GAME_TO_BIND marks the bind as
        // started by the game, and the dialog task is run on the UI thread because callers may be
        // on any thread.
        PlatformManager platformManager = PlatformManager.getInstance();
        if (platformManager.canBind) {
            XBTConfig.IS_GAME_TO_BIND = true;
            platformManager.activity.runOnUiThread(new ShowBindDialogTask());
        }
    }

    //登录成功，用于接受拦截登录并回调成功
    public void onLoginSuccess(String jsonToken) {
        // Maps the server token JSON to the game's result: uid stays uid, username becomes
        // account, fb_private becomes fb_info, and token and review are copied; missing keys are
        // left out. For example {"uid":"7","username":"a"} gives {"uid":"7","account":"a"} before
        // the locale info is added.
        PlatformManager platformManager = PlatformManager.getInstance();
        XBTLogUtil.d("onLoginSuccess 登录成功并回调");
        XBTConfig.IS_DISPLAYING_LOGIN_PAGE = false;
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject object = new JSONObject(jsonToken);
            if (object.has("uid")) {
                jsonObject.put("uid", object.getString("uid"));
            }
            if (object.has("username")) {
                jsonObject.put("account", object.getString("username"));
            }
            if (object.has("token")) {
                jsonObject.put("token", object.getString("token"));
            }
            if (object.has("review")) {
                jsonObject.put("review", object.getString("review"));
            }
            if (object.has("fb_private")) {
                jsonObject.put("fb_info", object.getString("fb_private"));
            }
        } catch (JSONException e) {
            // Malformed jsonToken throws before code 3 is sent, so the game gets no login result
            // and the webview dialog stays open.
            throw new RuntimeException(e);
        }
        jsonObject = platformManager.appendLocaleInfo(jsonObject);
        // Code 3 carries the login data; getResultCallback never returns null, so this is safe to
        // call before the game sets a callback, though the result is then lost.
        getInstance().getResultCallback().onResult(3, jsonObject);
        InstanceHolder.getInstance();
        // When XB_ISSHOWSDKAGE is non-zero the age float view is shown, posted to the main thread
        // because this can be reached from a network callback.
        if (XBTConfig.XB_ISSHOWSDKAGE != 0) {
            XBTLogUtil.d("show XBAgeAppropriateWindow");
            XBTSdk.getInstance().runOnMainThread(new ShowFloatViewTask());
        }
        XBTSdkWebViewUserDialog.getInstance(platformManager.activity).dismiss();//dismiss webview window
    }

    /**
     * 显示退出提示框
     */
    public void onExitGame() {
        // Always shows the SDK exit dialog, whatever isCpExitGame says, unlike the back-key path
        // in onKeyDown.
        PlatformManager platformManager = PlatformManager.getInstance();
        XBTHintDialog dialog = new XBTHintDialog(platformManager.activity);
        dialog.exitCallback = new HintDialogHolder(platformManager, dialog);
        dialog.show();
    }

    /**
     * Marks the flow as game-started through IS_GAME_TO_BIND before asking the server;
     * BindStatusHandler gets the reply through BindStatusCallback.
     */
    public void checkBindingStatus() {
        PlatformManager platformManager = PlatformManager.getInstance();
        XBTConfig.IS_GAME_TO_BIND = true;
        BindStatusHandler bindStatusHandler = new BindStatusHandler(platformManager);
        String uri = XBTConfig.URL_BASE + XBTConfig.getUserBindStatus();
        AbstractMap userData = XBTConfig.getInstance().getUserData();
        String uid = "";
        // Without a logged-in user the uid stays empty, and it is still sent and included in the
        // sign.
        if (userData != null) {
            uid = userData.get("uid").toString();
        }
        String timestamp = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
        String gameid = XBTConfig.getGameId();
        String secretkey = XBTConfig.getSecretKey();
        JSONObject params = AccountApi.buildCommonParams("");
        try {
            params.put("gameid", gameid);
            params.put("uid", uid);
            params.put("time", timestamp);
            // The signed text is gameid, uid and timestamp joined by the separator, then '@' and
            // the key; for gameid 12, uid 7 and time t1 that is 12yah$7yah$t1@ followed by the
            // key.
            String sign = StringUtil.MD5(gameid + "yah$" + uid + "yah$" + timestamp + "@" + secretkey);
            params.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtil.post(uri, params, new BindStatusCallback(bindStatusHandler));
    }


    /**
     * 获取多语言翻译
     */
    public void sdkTranslate(String sourceText, String targetLanguage) {
        // Posts the source text and target language; the translated reply is handled by
        // SdkResultTranslator through AliYunTransCallback, so this method returns nothing.
        PlatformManager.getInstance();
        SdkResultTranslator sdkResultTranslator = new SdkResultTranslator();
        String uri = XBTConfig.URL_BASE + XBTConfig.getAliYunTrans();
        String timestamp = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
        String gameid = XBTConfig.getGameId();
        String secretkey = XBTConfig.getSecretKey();
        JSONObject params = AccountApi.buildCommonParams("");
        try {
            params.put("gameid", gameid);
            params.put("sourceText", sourceText);
            params.put("targetLanguage", targetLanguage);
            params.put("time", timestamp);
            // Both texts are part of the sign, so they must be sent exactly as they were hashed.
            String sign = StringUtil.MD5(gameid + "yah$" + sourceText + "yah$" + targetLanguage + "yah$" + timestamp + "@" + secretkey);
            params.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtil.post(uri, params, new AliYunTransCallback(sdkResultTranslator));
    }

    /**
     * cp发送创建角色日志
     *
     * @param roleParam
     */
    public void createRole(XBTRoleParam roleParam) {
        // Copies the role into XBTConfig, then reports with the first argument 1; enterGame passes
        // 2 and roleUpLevel 3. Any exception there is only printed, so the role fields and the
        // analytics event below are still updated.
        XBTLogUtil.d("createRole :" + roleParam.toString());
        try {
            XBTConfig.setRoleId(roleParam.getRoleId());
            XBTConfig.setServerId(roleParam.getServerId());
            XBTConfig.setRoleName(roleParam.getRoleName());
            XBTConfig.setRoleLevel(roleParam.getRoleLevel());
            AccountApi.reportRoleLevel(1, roleParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new role also becomes the entered role, so pay can read its pay notify URL even before
        // enterGame is called.
        onCreateRoleInfo = roleParam;
        onEnterRoleInfo = roleParam;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("roleId", roleParam.getRoleId());
        AnalyticsManager.getInstance().setEventWithParams("createRole", map);
    }

    /**
     * cp发送进入游戏日志
     *
     * @param roleParam
     */
    public void enterGame(XBTRoleParam roleParam) {
        // Stores the role like createRole, then checks pending Google purchases, asks the server
        // to send the gift and updates the age float view. Each step runs independently.
        XBTLogUtil.d("enterGame :" + roleParam.toString());
        try {
            XBTConfig.setRoleId(roleParam.getRoleId());
            XBTConfig.setServerId(roleParam.getServerId());
            XBTConfig.setRoleName(roleParam.getRoleName());
            XBTConfig.setRoleLevel(roleParam.getRoleLevel());
            AccountApi.reportRoleLevel(2, roleParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onEnterRoleInfo = roleParam;
        // Pending Google purchases are queried only when IS_GOOGLE_PAY is exactly "true".
        String isGooglePay = PlatformConfig.getInstance().getData("IS_GOOGLE_PAY", "false");
        if (isGooglePay != null && !isGooglePay.equals("") && isGooglePay.equals("true")) {
            PlatformManager.getInstance();
            StorePlatformManager.getInstance();
            GooglePayManager.getInstance().queryPurchases();
        }

        PlatformManager platformManager = PlatformManager.getInstance();
        // 发放礼包
        if (XBTSdk.getInstance().getUserData() != null && !XBTSdk.getInstance().getUserData().equals("")) {
            String uid = XBTSdk.getInstance().getUserData().get("uid").toString();
            AccountApi.hostActivity = platformManager.activity;
            String roleId = XBTConfig.getRoleId();
            String serverId = XBTConfig.getServerId();
            String uri = XBTConfig.URL_BASE + XBTConfig.getUriSendGift();
            // The gift request needs a logged-in user and non-empty role and server ids, which are
            // the values just copied from roleParam. Otherwise it only logs.
            if (roleId != null && !roleId.equals("") && serverId != null && !serverId.equals("")) {
                String timestamp = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
                String gameid = XBTConfig.getGameId();
                String secretkey = XBTConfig.getSecretKey();
                String partnerId = XBTConfig.getPartnerId();
                JSONObject params = AccountApi.buildCommonParams("");
                try {
                    params.put("uid", uid);
                    params.put("role_id", roleId);
                    params.put("server_id", serverId);
                    params.put("partner_id", partnerId);
                    params.put("time", timestamp);
                    XBTLogUtil.d("参与签名前的参数：" + gameid + "yah$" + uid + "yah$" + roleId + "yah$" + serverId
                            + "yah$" + partnerId + "yah$" + timestamp);
                    // The signed text joins gameid, uid, role id, server id, partner id and
                    // timestamp with the separator, then '@' and the key. gameid itself is not put
                    // in the params, only in the sign.
                    String sign = StringUtil.MD5(gameid + "yah$" + uid + "yah$" + roleId + "yah$" + serverId
                            + "yah$" + partnerId + "yah$" + timestamp + "@" + secretkey);
                    params.put("sign", sign);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpPostUtil.post(uri, params, new SendGiftCallback());
            } else {
                XBTLogUtil.d("sendGift failed. role is null");
            }
        }

        InstanceHolder.getInstance();
        // The age float view is removed on the main thread only when the age window is enabled and
        // XB_SDK_AGE_GAME_SHOW is "0"; otherwise it stays as onLoginSuccess left it.
        if (XBTConfig.XB_ISSHOWSDKAGE != 0) {
            if (XBTConfig.XB_SDK_AGE_GAME_SHOW.equals("0")) {
                XBTSdk.getInstance().runOnMainThread(new RemoveFloatViewTask());
            }
        }
        AnalyticsManager.getInstance().setEvent("enterGame");
    }

    /**
     * cp发送角色升级日志
     *
     * @param roleParam
     */
    public void roleUpLevel(XBTRoleParam roleParam) {
        // Reports the level change with argument 3. The entered role is also replaced, so pay uses
        // the latest level's pay notify URL.
        XBTLogUtil.d("roleUpLevel :" + roleParam.toString());
        try {
            XBTConfig.setRoleId(roleParam.getRoleId());
            XBTConfig.setServerId(roleParam.getServerId());
            XBTConfig.setRoleName(roleParam.getRoleName());
            XBTConfig.setRoleLevel(roleParam.getRoleLevel());
            AccountApi.reportRoleLevel(3, roleParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onLevelUpRoleInfo = roleParam;
        onEnterRoleInfo = roleParam;
        AnalyticsManager.getInstance().setEvent("roleUpLevel");
        // 等级为特殊
        int level = Integer.valueOf(roleParam.getRoleLevel());
        if (XBTConfig.getInstance().getUserData() != null) {
            XBTConfig.getInstance().getUserData().roleLevel = level;
        }
        switch (level) {
            case 65:
                AnalyticsManager.getInstance().setEvent("level_65");
                break;
            case 100:
                AnalyticsManager.getInstance().setEvent("level_100");
                break;
            case 170:
                AnalyticsManager.getInstance().setEvent("level_170");
                break;
            case 230:
                AnalyticsManager.getInstance().setEvent("level_230");
                break;
            case 260:
                AnalyticsManager.getInstance().setEvent("level_260");
                break;
            case 300:
                AnalyticsManager.getInstance().setEvent("level_300");
                break;
            default:
        }
    }

    /**
     * cp新手引导结束后上报sdk事件
     *
     * @param roleParam
     */
    public void reportFinishGuide(XBTRoleParam roleParam) {
        // Reuses the role param's role id and server name as content id and content. The server
        // event is sent only while a user is logged in, but the analytics event is always sent.
        XBTLogUtil.d("reportFinishGuide:" + roleParam.toString());
        XBTConfig.setContentId(roleParam.getRoleId());
        XBTConfig.setContent(roleParam.getServerName());
        AnalyticsManager.getInstance().setEvent("newRole_finishguide");
        if (XBTConfig.getInstance().getUserData() != null) {
            AccountApi.sendRoleEvent("newRole_finishguide", XBTConfig.getInstance().getUserData().get("uid").toString(), roleParam);
        }
    }

    /**
     * sdk获取商品信息方法
     *
     * @param countryCode 国家代码
     */
    public void queryProductInfo(String countryCode) {
        // The product list for the country arrives later through ProductInfoCallback into
        // ProductInfoResultHandler; nothing is returned here.
        PlatformManager.getInstance();
        ProductInfoResultHandler productInfoResultHandler = new ProductInfoResultHandler();
        String uri = XBTConfig.URL_BASE + XBTConfig.getUrlProductMapping();
        String timestamp = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
        String gameid = XBTConfig.getGameId();
        String secretkey = XBTConfig.getSecretKey();
        JSONObject params = AccountApi.buildCommonParams("");
        try {
            params.put("gameid", gameid);
            params.put("countryCode", countryCode);
            params.put("time", timestamp);
            // The signed text is gameid, country code and timestamp joined by the separator, then
            // '@' and the key.
            String sign = StringUtil.MD5(gameid + "yah$" + countryCode + "yah$" + timestamp + "@" + secretkey);
            params.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtil.post(uri, params, new ProductInfoCallback(productInfoResultHandler));
    }

    /**
     * Replies with code 39. The data holds languageConf when GAME_LANGUAGES is set and not "[]",
     * so "[]" or an empty value gives null data.
     */
    public void gameSupportLanguages() {
        PlatformManager.getInstance();
        String language = XBTConfig.GAME_LANGUAGES;
        if (language != null && !language.equals("") && !XBTConfig.GAME_LANGUAGES.equals("[]")) {
            JSONObject data = new JSONObject();
            try {
                data.put("languageConf", XBTConfig.GAME_LANGUAGES);
                XBTSdk.getInstance().getResultCallback().onResult(39, data);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        } else {
            XBTSdk.getInstance().getResultCallback().onResult(39, null);
        }
    }


    public void getPhoneDeviceInfo() {
        PlatformManager.getInstance();
        // DeviceInfoTask runs on the UI thread of the stored Activity; what it reports is decided
        // inside that task.
        XBTSdk.getInstance().getActivity().runOnUiThread(new DeviceInfoTask());
    }

    /**
     * 打开社区
     */
    public void startCommunity(String type) {
        // Only "official" and "navergame" do anything; a null or other type is ignored silently.
        PlatformManager platformManager = PlatformManager.getInstance();
        if (type != null) {
            if (type.equals("official")) {
                platformManager.checkCommunity();
            } else if (type.equals("navergame")) {
                Activity activity = platformManager.activity;
                // The Naver home is opened only when NaverGameFlags.enabled is set and
                // PlatformManager has an Activity; startHome applies the same check.
                if (NaverGameFlags.enabled && activity != null) {
                    NNGLink.startHome(activity);
                }
            }
        }
    }

    public void startHome() {
        Activity activity = PlatformManager.getInstance().activity;
        if (NaverGameFlags.enabled && activity != null) {
            NNGLink.startHome(activity);
        }
    }

    /**
     * 弹出注销账号确认框
     */
    public void accountCancel(String uid) {
        PlatformManager platformManager = PlatformManager.getInstance();
        XBTLogUtil.d("XBTSdk:accountCancel start.");
        // An empty or null uid only logs. Otherwise the popup exposure event goes to analytics and
        // the server before the dialog is shown.
        if (uid != null && !uid.equals("")) {
            AnalyticsManager.getInstance().setEvent("delete_account_popup_exp");
            AccountApi.sendEventLog("delete_account_popup_exp", uid, null, null);
            String header = ResourcesUtil.getStringFormResouse(ResourcesUtil.getMainActivity(), "xb_cancel_account");
            String content = ResourcesUtil.getStringFormResouse(ResourcesUtil.getMainActivity(), "xb_cancel_account_msg");
            Activity act = platformManager.activity;
            TextHolder textHolder = new TextHolder(uid);
            // The dialog is shown on the UI thread of PlatformManager's Activity, and TextHolder
            // carries the uid for the confirm action.
            act.runOnUiThread(new CancelDialogRunnable(act, textHolder, header, content));
        } else {
            XBTLogUtil.d("XBTSdk:accountCancel. uid is null");
        }
    }


    public void pay(XBTPayParam payParam) {
        XBTLogUtil.d("pay :" + payParam.toString());
        // Throttle trace with mTimeOut 2000: a call at 12100 after one at 10000 proceeds, since
        // 2100 is not below 2000.
        if (System.currentTimeMillis() - mLastPayTime < mTimeOut) {
            XBTLogUtil.d(mTimeOut / 1000 + "秒钟之内调用过该pay接口，无法继续调用");
            return;
        }
        // The time is recorded before the login check, so a call that only triggers login still
        // starts a new 2-second window.
        mLastPayTime = System.currentTimeMillis();
        PlatformManager platformManager = PlatformManager.getInstance();
        XBTSdk.getInstance().getActivity();
        // When nobody is logged in, login starts and payParam is not kept, so the game must call
        // pay again after login.
        if (XBTSdk.getInstance().getUserData() == null) {
            //未登录时先登录
            platformManager.login();
        } else if (!FastClickUtils.isFastClick()) {
            // A call rejected by FastClickUtils is dropped with no log. An accepted one stores
            // payParam on PlatformManager and registers PayOrderCallback before the order request
            // goes out.
            platformManager.payParam = payParam;
            XBTConfig.setOrderListener(new PayOrderCallback(platformManager, payParam));
            // Every order here uses pay way "2" and the configured partner id as the pay channel,
            // whatever the game passed.
            platformManager.payParam.setPayWay("2");
            String partnerId = XBTConfig.getPartnerId();
            platformManager.payParam.setPayChannel(partnerId);
            if (XBTSdk.getInstance().getUserData() != null) {
                platformManager.payParam.setUid(XBTSdk.getInstance().getUserData().get("uid").toString());
                String uid = platformManager.payParam.getUid();
                XBTRoleParam enterRoleParam = XBTSdk.getInstance().getOnEnterRoleInfo();
                XBTPayParam orderParam = platformManager.payParam;
                String uri = XBTConfig.URL_BASE + XBTConfig.getUriOrder();
                String timestamp = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
                String gameid = XBTConfig.getGameId();
                String secretkey = XBTConfig.getSecretKey();
                JSONObject params = AccountApi.buildCommonParams("");
                try {
                    params.put("uid", uid);
                    params.put("role_id", orderParam.getRoleId());
                    params.put("role_name", orderParam.getRoleName());
                    params.put("role_level", orderParam.getRoleLevel());
                    params.put("server_id", orderParam.getServerId());
                    params.put("server_name", orderParam.getServerName());
                    params.put("pext", orderParam.getExtension());
                    params.put("pay_way", orderParam.getPayWay());
                    params.put("product_id", orderParam.getProductId());
                    params.put("game_orderid", orderParam.getGameOrderId());
                    params.put("money", orderParam.getPrice());
                    // The pay notify URL is chosen in order: the entered role's non-empty URL,
                    // then the pay param's, and otherwise the field is left out.
                    if (enterRoleParam != null && !enterRoleParam.getPayNotifyUrl().equals("")) {
                        params.put("pay_notify_url", enterRoleParam.getPayNotifyUrl());
                    } else if (!orderParam.getPayNotifyUrl().equals("")) {
                        params.put("pay_notify_url", orderParam.getPayNotifyUrl());
                    }
                    params.put("time", timestamp);
                    // Only gameid, uid and timestamp are signed; the role, product and money
                    // fields are sent unsigned.
                    String sign = StringUtil.MD5(gameid + "yah$" + uid + "yah$" + timestamp + "@" + secretkey);
                    params.put("sign", sign);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The loading dialog is shown on the stored Activity before posting, and
                // OrderCallback handles the reply.
                AppProgressDialog.showLoading(XBTSdk.getInstance().getActivity());
                HttpPostUtil.post(uri, params, new OrderCallback());
            }
        }
    }

    /**
     * 加载web页面
     *
     * @param url web链接
     */
    public void openUrl(String url) {
        try {
            if (url == null || url.equals("")) {
                // A null or empty url falls back to a fixed default page rather than failing.
                url = "https://www.google.com/";
            }

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app handling ACTION_VIEW or no stored Activity, is only
            // logged with the url, and the caller is not told.
            StringLogHelper.log("跳转异常链接: ", url);
        }
    }

    /**
     * 获取IP信息
     *
     * @return
     */
    public String getIpInfo() {
        // Triggers queryIpInfo only while ipInfo is null and then returns the field as it is at
        // that moment. Whether it is filled by then depends on queryIpInfo.
        PlatformManager platformManager = PlatformManager.getInstance();
        if (platformManager.ipInfo == null) {
            platformManager.queryIpInfo();
        }
        return platformManager.ipInfo;
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public UserData getUserData() {
        // Returns XBTConfig's user data, which is null while nobody is logged in; pay, enterGame
        // and the web pages branch on that null.
        return XBTConfig.getInstance().getUserData();
    }

    /**
     * 是否登录
     *
     * @return
     */
    public boolean isLogin() {
        return XBTConfig.getInstance().isLogin();
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Never returns null: when no callback is set it logs an error and returns a no-op, so results
     * sent before setResultCallback are silently lost.
     */
    public XBTResultCallback getResultCallback() {
        XBTResultCallback callback = resultCallback;
        if (callback == null) {
            XBTLogUtil.e("XBTResultCallback is null");
            callback = new XBTResultCallback() {
                @Override
                public void onResult(int code, JSONObject data) {
                }
            };
        }
        return callback;
    }

    public XBTRoleParam getOnCreateRoleInfo() {
        return onCreateRoleInfo;
    }

    public XBTRoleParam getOnEnterRoleInfo() {
        return onEnterRoleInfo;
    }


    public XBTRoleParam getOnLevelUpRoleInfo() {
        return onLevelUpRoleInfo;
    }


    /**
     * Until this is called, results from onKeyDown, onLoginSuccess, gameSupportLanguages and
     * getSvipInfo go to the no-op callback.
     */
    public void setResultCallback(XBTResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public boolean isCpExitGame() {
        return isCpExitGame;
    }

    public void setIsCpExitGame(boolean isCpExitGame) {
        this.isCpExitGame = isCpExitGame;
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * Setting false lets the next init run initSDK again; true makes initSDK return at once.
     */
    public void setInit(boolean init) {
        isInit = init;
    }

    /**
     * 获取SVIP信息
     */
    public void getSvipInfo() {
        // Replies with code 43 carrying the QR code icon URL and base64. If building the object
        // fails, code 44 is sent with whatever fields were already put.
        PlatformManager.getInstance();
        JSONObject data = new JSONObject();
        try {
            data.put("qrCodeIconUrl", XBTConfig.qrCodeIconUrl);
            data.put("qrCodeIconBase64", XBTConfig.qrCodeIconBase64);
            XBTSdk.getInstance().getResultCallback().onResult(43, data);
        } catch (JSONException e) {
            XBTSdk.getInstance().getResultCallback().onResult(44, data);
            e.printStackTrace();
        }

    }

    /**
     * mainThreadHandler is always set by the constructor, so the Activity fallback only runs if
     * that field were cleared.
     */
    public void runOnMainThread(Runnable runnable) {
        if(mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if(mActivity != null) {
            mActivity.runOnUiThread(runnable);
        }
    }

    /**
     * 获取三方账号信息
     *
     * @param listener
     */
    public void getThirdPartyLinkConfParams(JsonResultListener listener) {
        // Wraps the game's listener so its reply is always delivered through runOnMainThread;
        // ForwardingCallback passes the server result to that wrapper.
        PlatformManager platformManager = PlatformManager.getInstance();
        JsonResultListener listener2 = new JsonResultListener() {
            @Override
            public void onFinished(int code, JSONObject data) {
                // The reply arrives on an OkHttp thread; the game's listener may show a toast.
                runOnMainThread(() -> listener.onFinished(code, data));
            }
        };

        // When nobody is logged in this returns without calling the listener, so the game gets no
        // reply at all.
        if (XBTSdk.getInstance().getUserData() == null || XBTSdk.getInstance().getUserData().equals("")) {//如果当前未登录
            return;
        } else {
            String uid = XBTSdk.getInstance().getUserData().get("uid").toString();//uid
            String sdk_token = XBTSdk.getInstance().getUserData().get("sdk_token").toString();
            Activity activity = platformManager.activity;
            ForwardingCallback callback = new ForwardingCallback(listener2);
            XBTLogUtil.d("XBTHttpUtil:getThirdPartyLinkConf");
            AccountApi.hostActivity = activity;
            String roleid = XBTConfig.getRoleId(); //roleid
            String roleLevel = XBTConfig.getRoleLevel();//roleLevel
            String rolename = XBTConfig.getRoleName();//rolename
            String url = XBTConfig.URL_BASE + XBTConfig.getUriThirdPartyLinkConf();
            String timestamp = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
            String gameid = XBTConfig.getGameId();
            XBTConfig.getSecretKey();
            // Unlike the other requests here, no sign is added; the request carries the sdk_token
            // with the uid and role fields instead.
            JSONObject params = AccountApi.buildCommonParams("");
            try {
                params.put("gameid", gameid);
                params.put("time", timestamp);
                params.put("uid", uid);
                params.put("roleid", roleid);
                params.put("rolename", rolename);
                params.put("role_level", roleLevel);
                params.put("sdk_token", sdk_token);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpPostUtil.post(url, params, new ThirdPartyLinkConfCallback(callback));
        }


    }

    /**
     * Both overloads pass straight to AnalyticsManager after logging, adding no SDK-side state.
     */
    public void sendEvent(String eventName) {
        XBTLogUtil.d("XBTSdk, eventName：" + eventName);
        AnalyticsManager.getInstance().setEvent(eventName);
    }

    public void sendEvent(String eventName, Map<String, Object> map) {
        XBTLogUtil.d("XBTSdk, eventName：" + eventName + ", map: " + map);
        AnalyticsManager.getInstance().setEventWithParams(eventName, map);
    }

    /**
     * H5_FLOAT_VIEW_URL with the user's query, as the float page, the store and customer service load it.
     */
    public static String h5FloatViewUrl(UserData userData) {
        // Values are appended as they are, in a fixed order after sdk_host_ver=2.0. For gameid 12
        // and uid 7 the query starts ?sdk_host_ver=2.0&usertype=...&gameid=12&uid=7, and the uuid
        // is the stored AppsFlyerID prefixed with afid_.
        String gameId = XBTConfig.getGameId();
        String uuid = "afid_" + DataUtil.getInstance(XBTSdk.getInstance().getActivity()).getDataFromFile("XBTGlobalAFId.txt", "AppsFlyerID", "");
        String partnerId = XBTConfig.getPartnerId();
        String partnerType = XBTConfig.getPartnerType();
        XBTConfig.getInstance();
        StringBuilder temp = new StringBuilder();
        String url = temp.append(XBTConfig.H5_FLOAT_VIEW_URL).append("?sdk_host_ver=2.0")
                .append("&usertype=").append(XBTConfig.XB_USER_TYPE)
                .append("&gameid=").append(gameId)
                .append("&uid=").append(userData.get("uid").toString())
                .append("&uuid=").append(uuid)
                .append("&partnerId=").append(partnerId)
                .append("&partnerType=").append(partnerType)
                .append("&country=").append(AppUtil.getLocalCountry())
                .append("&currency=").append(AppUtil.getLocalCurrency())
                .append("&language=").append(XBTConfig.GAME_LANGUAGE)
                .append("&nickName=").append(userData.get("nickname").toString())
                .append("&accountType=").append(userData.getAccountType())
                .append("&email=").append(userData.getEmail())
                .append("&token=").append(userData.get("sessionid").toString())
                .append("&sdk_token=").append(userData.get("sdk_token").toString())
                .toString();
        return url;
    }

    /**
     * 打开商城页面
     */
    public void floatingWindowStore() {
        PlatformManager platformManager = PlatformManager.getInstance();
        XBTLogUtil.d("XBTSdk, floatingWindowStore state.");
        // An empty WEB_STORE_URL shows a toast and returns before the user check.
        if (XBTConfig.WEB_STORE_URL.equals("")) {
            ToastUtil.showToast(platformManager.activity, "WEB_STORE_URL is null.");
            return;
        }
        UserData userData = XBTConfig.getInstance().getUserData();
        if (userData == null) {
            XBTLogUtil.d("XBTSdk, floatingWindowStore. userData is null.");
        } else {
            // The store route is added as a URL fragment after the query, carrying WEB_STORE_URL
            // as storeUrl.
            String url = h5FloatViewUrl(userData) + "#/store?storeUrl=" + XBTConfig.WEB_STORE_URL;
            // The dialog is a shared instance, so url and fileChooser are overwritten on each
            // open; customerServiceChat sets its own values on the same object.
            XBTSdkWebViewDialog webViewDialog = XBTSdkWebViewDialog.getInstance(platformManager.activity);
            webViewDialog.url = url;
            StringLogHelper.log("XBTSdk, floatingWindowStore. wapUrl: ", url);
            webViewDialog.fileChooser = new StoreFileChooser();
            webViewDialog.show();
        }

    }

    /**
     * 打开客服中心
     */
    public void customerServiceChat() {
        PlatformManager platformManager = PlatformManager.getInstance();
        XBTLogUtil.d("XBTSdk, openCustomerService state.");
        UserData userData = XBTConfig.getInstance().getUserData();
        if (userData == null) {
            XBTLogUtil.d("XBSdkWebViewDialog show. userData is " + userData);
        } else {
            // Same page as the store, with the customer service fragment and its own file chooser;
            // with no user it only logs.
            String url = h5FloatViewUrl(userData) + "#/customerService";
            XBTSdkWebViewDialog webViewDialog = XBTSdkWebViewDialog.getInstance(platformManager.activity);
            webViewDialog.url = url;
            StringLogHelper.log("XBTSdk, openCustomerService. wapUrl: ", url);
            webViewDialog.fileChooser = new CustomerServiceFileChooser();
            webViewDialog.show();
        }
    }

    /**
     * 上报打开游戏服务日志
     */
    public void gameServicesLog() {
        XBTLogUtil.d("gameServices log");
        // Sends open_game_services with no uid or role attached.
        AccountApi.sendEventLog("open_game_services", null, null, null);
    }

    /**
     * 谷歌评论窗口接口
     */
    public void googleReview() {
        PlatformManager platformManager = PlatformManager.getInstance();
        XBTLogUtil.d("XBTSdk, googleReview state.");
        // The review flow runs only when IS_OPEN_GOOGLE_REVIEW is exactly "true", with a new
        // GoogleReviewManager on each call.
        String enableGoogleReview = PlatformConfig.getInstance().getData("IS_OPEN_GOOGLE_REVIEW", "false");
        if (enableGoogleReview != null && enableGoogleReview.equals("true")) {
            GoogleReviewManager googleReviewManager = new GoogleReviewManager();
            googleReviewManager.requestReview(platformManager.activity);
        }
    }

    /**
     * 上报支付成功事件
     */
    public void reportPaySuc() {
        // The first report on a device, while PAY_SUC is still "0", sends ActiveNew and
        // newRole_pack. PAY_SUC then becomes "1", so later reports send only ActiveNew.
        String pay_suc = SharePreferencesHelper.getInstance().getCommonPreferences(XBTSdk.getInstance().getActivity(), Context.MODE_PRIVATE, "PAY_DATA", "PAY_SUC", "0");
        if (pay_suc.equals("0")) {
            AnalyticsManager.getInstance().setEvent("ActiveNew");
            AnalyticsManager.getInstance().setEvent("newRole_pack");
        } else {
            AnalyticsManager.getInstance().setEvent("ActiveNew");
        }
        SharePreferencesHelper.getInstance().setCommonPreferences(XBTSdk.getInstance().getActivity(), Context.MODE_PRIVATE, "PAY_DATA", "PAY_SUC", "1");
    }

    /**
     * Fires login milestone events from a stored first-login time and returns the day count from
     * DataUtil.getDayCount between that time and now.
     */
    public int reportLoginSuc() {
        long nowLoginDayTime = System.currentTimeMillis(); // 登录时间戳
        long createRoleDayTime = 0; // 首次登录时间戳
        String createRoleTimeStr = SharePreferencesHelper.getInstance().getCommonPreferences(XBTSdk.getInstance().getActivity(), Context.MODE_PRIVATE, "LOGIN_DATA", "LOGIN_TIME_DAY1", "0");
        createRoleDayTime = Long.valueOf(createRoleTimeStr);
        // The first call stores now as the day-one time and sends 1_day_login, so the count is
        // taken between two equal times on that call.
        if (createRoleTimeStr.equals("0")) {
            AnalyticsManager.getInstance().setEvent("1_day_login");
            SharePreferencesHelper.getInstance().setCommonPreferences(XBTSdk.getInstance().getActivity(), Context.MODE_PRIVATE, "LOGIN_DATA", "LOGIN_TIME_DAY1", String.valueOf(nowLoginDayTime));
            createRoleDayTime = nowLoginDayTime;
        }
        DataUtil.getInstance(mActivity);
        int loginAcountDays = DataUtil.getDayCount(createRoleDayTime, nowLoginDayTime);
        String login_day2 = SharePreferencesHelper.getInstance().getCommonPreferences(XBTSdk.getInstance().getActivity(), Context.MODE_PRIVATE, "LOGIN_DATA", "LOGIN_DAY2", "0");
        // Each milestone needs its flag still "0" and an exact count: 1 sends next_day_login, 2
        // sends 3_days_login and 6 sends 7_days_login. The flag is then stamped so each event
        // fires once, and any other count sends nothing.
        if (login_day2.equals("0") && loginAcountDays == 1) {
            AnalyticsManager.getInstance().setEvent("next_day_login");
            SharePreferencesHelper.getInstance().setCommonPreferences(XBTSdk.getInstance().getActivity(), Context.MODE_PRIVATE, "LOGIN_DATA", "LOGIN_DAY2", String.valueOf(nowLoginDayTime));
        }
        String login_day3 = SharePreferencesHelper.getInstance().getCommonPreferences(XBTSdk.getInstance().getActivity(), Context.MODE_PRIVATE, "LOGIN_DATA", "LOGIN_DAY3", "0");
        if (login_day3.equals("0") && loginAcountDays == 2) {
            AnalyticsManager.getInstance().setEvent("3_days_login");
            SharePreferencesHelper.getInstance().setCommonPreferences(XBTSdk.getInstance().getActivity(), Context.MODE_PRIVATE, "LOGIN_DATA", "LOGIN_DAY3", String.valueOf(nowLoginDayTime));
        }
        String login_day7 = SharePreferencesHelper.getInstance().getCommonPreferences(XBTSdk.getInstance().getActivity(), Context.MODE_PRIVATE, "LOGIN_DATA", "LOGIN_DAY7", "0");
        if (login_day7.equals("0") && loginAcountDays == 6) {
            AnalyticsManager.getInstance().setEvent("7_days_login");
            SharePreferencesHelper.getInstance().setCommonPreferences(XBTSdk.getInstance().getActivity(), Context.MODE_PRIVATE, "LOGIN_DATA", "LOGIN_DAY7", String.valueOf(nowLoginDayTime));
        }
        return loginAcountDays;
    }
}
