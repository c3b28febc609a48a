/*
 * Central account controller that sets up the SDK's login and payment providers and drives login,
 * logout and result reporting back to the host game. initPlatform must run first: it takes the
 * activity from XBTSdk, which login, logout, checkCommunity and appendLocaleInfo later read. Login
 * results are delivered through LoginCallback, which is set as SdkState.listener, and logout is
 * refused until SdkState.initialized is set. Game-facing results all go through XBTSdk's result
 * callback with integer codes: 9 and 11 for payment, 7 and 8 for logout. Login state persists in
 * the "loginData" preferences as the isLogin flag, which logout clears and login reads.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.firebase.auth.FirebaseAuth;
import com.huawei.hms.iap.Iap;
import com.kakao.sdk.user.UserApiClient;
import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nng.android.sdk.NNGLink;
import com.alritor.activity.XBTActivityOfRefund;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.dialog.XBTSdkWebViewUserDialog;
import com.alritor.openapi.XBTSdk;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.AppUtil;
import com.alritor.utils.DataUtil;
import com.alritor.utils.PlatformConfig;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.SharePreferencesHelper;
import com.alritor.utils.StringUtil;
import com.alritor.utils.UserDateCacheUtil;
import com.alritor.utils.XBTLogUtil;

import app.pelletro.FloatWindowManager;
import app.facebook.FacebookManager;
import app.listener.StringLogHelper;
import app.listener.TimestampBuilder;
import app.login.ResultHolder;
import app.login.QuickRegisterListener;
import app.login.LoginManager;
import app.login.StorePlatformManager;
import app.login.ThirdPartyAutoLoginListener;
import model.UserData;
import app.pay.KakaoContextHolder;
import app.pay.FacebookLogoutRunnable;
import app.pay.FirebaseSignInHelper;
import app.pay.GooglePayManager;
import app.pay.GoogleLoginManager;
import app.pay.HmsEnvReadyListener;
import app.pay.HmsResolutionFailureListener;
import app.pay.HuaweiLoginManager;
import app.pay.HuaweiPayManager;
import app.pay.LogoutErrorCallback;
import app.pay.NaverGameFlags;
import app.pay.LoginSessionManager;
import app.pay.NaverGameMenuCallback;
import app.pay.NaverLoginManager;
import account.AccountApi;
import account.IpInfoCallback;
import account.HttpPostUtil;
import account.QuickLoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance is reached through getInstance; the static helpers take their inputs as
 * arguments.
 */
public final class PlatformManager {
  /**
   * Created lazily by getInstance and never reset in this class.
   */
  public static PlatformManager instance;
  /**
   * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
   * creates the instance.
   */
  public final Handler handler;
  /**
   * Holds a reference back to this manager, so it shares this object's fields.
   */
  public final HeartbeatTask heartbeatTask;
  /**
   * Sent as "account" in the logout result; starts empty so that payload has a string even before
   * any login.
   */
  public String account;

  /**
   * Set from XBTSdk in initPlatform and used as the Context for preferences, files, permissions
   * and dialogs afterwards; it is null until initPlatform runs.
   */
  public Activity activity;
  public boolean canBind;
  public XBTPayParam payParam;
  /**
   * Starts null; nothing in this class assigns it after construction.
   */
  public String sdkToken;
  /**
   * Sent as "uid" in the logout result and starts as an empty string.
   */
  public String userId;
  public String ipInfo;

  {
    // Fields are reset in an instance initializer, so every constructed instance starts from these
    // values before the constructor body runs.
    userId = "";
    account = "";
    payParam = null;
    sdkToken = null;
    handler = new Handler();
    heartbeatTask = new HeartbeatTask(this);
    canBind = false;
    ipInfo = null;
  }

  /**
   * Reports a finished purchase to the game, using code 9 for success or code 11 for failure. A
   * null payParam is treated as a failure and nothing is reported to XBTSdk.
   */
  public static void notifyPayResult(PlatformManager platformManager, XBTPayParam payParam) {
    platformManager.getClass();
    if (payParam == null) {
      XBTSdk.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
      return;
    }
    String uid = payParam.getUid();
    String orderID = payParam.getOrderID();
    String serverId = payParam.getServerId();
    String roleId = payParam.getRoleId();
    // A JSONException stops the remaining puts, but the success report below is still sent with
    // whatever keys were already added.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("uid", uid);
      jsonObject.put("orderid", orderID);
      jsonObject.put("productID", payParam.getProductId());
      jsonObject.put("server_id", serverId);
      jsonObject.put("roleid", roleId);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    // The success is recorded with reportPaySuc before the game callback fires.
    XBTSdk.getInstance().reportPaySuc();
    XBTSdk.getInstance().getResultCallback().onResult(9, jsonObject);
  }

  /**
   * Lazy creation with no locking, so the first call should come from the thread that owns the
   * Handler's Looper.
   */
  public static PlatformManager getInstance() {
    if (instance == null) {
      instance = new PlatformManager();
    }
    return instance;
  }

  /**
   * Reads the activity, settles the game language, starts the IP lookup, then starts each provider
   * whose PlatformConfig flag is "true", and finally may ask for notification permission. The
   * provider setup sits in one try block, so an exception from one provider skips all later
   * providers. Language, IP lookup and the permission request still run.
   */
  public final void initPlatform() {
    Log.d("XBTSdk", "initPlatformSDK start");
    this.activity = XBTSdk.getInstance().getActivity();
    XBTLogUtil.d("XBTSdk onChangeAppLanguage start.");
    String appLanguage = AppUtil.getAppLanguage(this.activity);
    // For Chinese the region picks the script suffix. For example, "zh" with local country "TW"
    // becomes "zh-TW", and "zh" with "SG" becomes "zh-CN". Other languages pass through unchanged.
    if (appLanguage != null && appLanguage.equals("zh")) {
      String localCountry = AppUtil.getLocalCountry();
      appLanguage = AppUtil.getAppLanguage(this.activity) + "-CN";
      if (localCountry != null && (localCountry.equals("HK") || localCountry.equals("TW") || localCountry.equals("MO"))) {
        appLanguage = AppUtil.getAppLanguage(this.activity) + "-TW";
      }
    }
    StringLogHelper.log("XBTSdk onChangeAppLanguage. localLanguage: ", appLanguage);
    // A language saved in XBTGameLanguage.txt overrides the device language. The computed value is
    // the read default, and it is used again if the read returns null.
    if ((XBTConfig.GAME_LANGUAGE = DataUtil.getInstance(this.activity).getDataFromFile("XBTGameLanguage.txt", "XBTGameLanguage", appLanguage)) == null) {
      XBTConfig.GAME_LANGUAGE = appLanguage;
    }
    // Runs before provider setup and posts asynchronously; the result arrives later through
    // IpInfoResultHandler.
    queryIpInfo();
    try {
      Activity activity = this.activity;
      UserDateCacheUtil.setUserCenterCanWork(activity, true);
      // The listener captures this activity, so the activation result is tied to the activity read
      // above.
      XBTConfig.setActiveListener(new InitResultHandler(this, activity));
      String huaweiLogin = PlatformConfig.getInstance().getData("IS_HUAWEI_LOGIN", "");
      if (huaweiLogin != null && huaweiLogin.equals("true")) {
        HuaweiLoginManager.getInstance().init(XBTSdk.getInstance().getActivity());
      }
      // Each pay flag defaults to "false", so a provider is set up only when its key is present
      // and exactly "true".
      String googlePay = PlatformConfig.getInstance().getData("IS_GOOGLE_PAY", "false");
      if (googlePay != null && !googlePay.equals("") && googlePay.equals("true")) {
        XBTLogUtil.d("XBTSdk:Pay: Initialize Google Pay.");
        StorePlatformManager storePlatform = StorePlatformManager.getInstance();
        Activity act = this.activity;
        ControllerHolder controllerHolder = new ControllerHolder(this);
        storePlatform.getClass();
        // GooglePayManager receives ControllerHolder, which wraps this manager, as its callback.
        GooglePayManager.getInstance().init(act, controllerHolder);
      }
      String oneStorePay = PlatformConfig.getInstance().getData("IS_ONES_PAY", "false");
      if (oneStorePay != null && !oneStorePay.equals("") && oneStorePay.equals("true")) {
        XBTLogUtil.d("XBTSdk:Pay: Initialize OneStore Pay.");
        String publicKey = PlatformConfig.getInstance().getData("ONES_PUBLIC_KEY", "");
        // OneStore needs a public key; with an empty or missing key the provider is skipped and
        // only an error is logged.
        if (publicKey == null || publicKey.equals("")) {
          XBTLogUtil.e("XBTSdk:Pay: Initialize OneStore Pay failed.");
        } else {
          StorePlatformManager storePlatform = StorePlatformManager.getInstance();
          Activity act = this.activity;
          ChannelHolder channelHolder = new ChannelHolder(this);
          storePlatform.getClass();
          StorePlatformManager.initOneStore(act, publicKey, channelHolder);
        }
      }
      String samsungPay = PlatformConfig.getInstance().getData("IS_SAMSUNG_PAY", "false");
      if (samsungPay != null && !samsungPay.equals("") && samsungPay.equals("true")) {
        XBTLogUtil.d("XBTSdk:Pay: Initialize Samsung Pay.");
        StorePlatformManager storePlatform = StorePlatformManager.getInstance();
        Activity act = this.activity;
        ChannelRefHolder channelRefHolder = new ChannelRefHolder(this);
        storePlatform.getClass();
        StorePlatformManager.initSamsungWallet(act, channelRefHolder);
      }
      String huaweiPay = PlatformConfig.getInstance().getData("IS_HUAWEI_PAY", "false");
      if (huaweiPay != null && huaweiPay.equals("true")) {
        XBTLogUtil.d("XBTSdk:Pay: Initialize Huawei Pay.");
        StorePlatformManager storePlatform = StorePlatformManager.getInstance();
        Activity act = this.activity;
        ChannelWrapper channelWrapper = new ChannelWrapper(this);
        storePlatform.getClass();
        HuaweiPayManager payManager = HuaweiPayManager.getInstance();
        // The activity and callback are stored on the shared HuaweiPayManager before the async
        // environment check, so the listeners can read them when it completes.
        payManager.activity = act;
        payManager.callback = channelWrapper;
        // The success listener takes no state; the failure listener gets the pay manager and
        // activity it needs to handle a resolution.
        Iap.getIapClient(act).isEnvReady().addOnSuccessListener(new HmsEnvReadyListener()).addOnFailureListener(new HmsResolutionFailureListener(payManager, act));
      }
      String facebookOpen = PlatformConfig.getInstance().getData("IS_OPEN_FACEBOOK", "false");
      if (facebookOpen != null && !facebookOpen.equals("") && facebookOpen.equals("true")) {
        LoginSessionManager loginManager = LoginSessionManager.getInstance();
        Activity act = this.activity;
        // Facebook setup depends on LoginSessionManager.facebookManager already existing. When it
        // is null nothing is initialised, and loginManager.activity stays unset, which logout
        // later checks.
        FacebookManager facebook = LoginSessionManager.facebookManager;
        if (facebook == null) {
          loginManager.getClass();
        } else {
          loginManager.activity = act;
          facebook.init(act);
        }
      }
      String naverClientId = PlatformConfig.getInstance().getData("NAVERGAME_CLIENT_ID", "");
      String naverSecret = PlatformConfig.getInstance().getData("NAVERGAME_SECRET", "");
      String naverLoungeId = PlatformConfig.getInstance().getData("NAVERGAME_LOUNGE_ID", "");
      // The Naver game module starts only when client id, secret and lounge id are all non-empty.
      // NaverGameFlags.enabled is set only on this path.
      if (naverClientId != null && !naverClientId.equals("") && naverSecret != null && !naverSecret.equals("") && naverLoungeId != null && !naverLoungeId.equals("")) {
        Activity act = this.activity;
        NaverGameFlags.enabled = true;
        XBTLogUtil.d("横幅登记-游戏内菜单, activity：" + act);
        NNGLink.initModule(act, naverLoungeId, naverClientId, naverSecret);
        NNGLink.setSdkLoadListener(new NaverGameMenuCallback());
      }
    } catch (Exception e2) {
      e2.printStackTrace();
    }
    // On Android 13 (API 33) and later this asks for POST_NOTIFICATIONS only if it is not yet
    // granted and no rationale is due. The answer comes back to the activity with request code
    // 1000001.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this.activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED && !this.activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
      ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 1000001);
    }
  }

  /**
   * Picks one of four login paths: a web login page, token quick login for a cached user, visitor
   * quick registration, or the SDK's own login UI (runUiAction(0)). The displaying flag is set
   * before any path runs, so a second call is ignored until other code clears it.
   */
  public final void login() {
    XBTLogUtil.d("login");
    if (XBTConfig.IS_DISPLAYING_LOGIN_PAGE) {
      XBTLogUtil.d("XBTSdk:login. IS_DISPLAYING_LOGIN_PAGE: TRUE");
      return;
    }
    XBTConfig.IS_DISPLAYING_LOGIN_PAGE = true;
    if (XBTConfig.IS_BAN_SHU_PKG) {
      String gameId = XBTConfig.getGameId();
      // Web login URL example: with game id 12, the URL is H5_USER_VIEW_URL + "gameid=12#/login".
      String wapUrl = XBTConfig.H5_USER_VIEW_URL + "gameid=" + gameId + "#/login";
      XBTSdkWebViewUserDialog.getInstance(this.activity).url = wapUrl;
      StringLogHelper.log("XBTSdk, vietnamLogin. wapUrl: ", wapUrl);
      XBTSdkWebViewUserDialog.getInstance(this.activity).getClass();
      XBTSdkWebViewUserDialog.getInstance(this.activity).show();
      return;
    }
    Activity activity = this.activity;
    LoginCallback loginCallback = new LoginCallback(this);
    LoginManager.appContext = activity;
    XBTLogUtil.d("启动登录");
    // The shared listener is replaced on every login, so only the latest LoginCallback receives
    // the result.
    SdkState.listener = loginCallback;
    // isLogin defaults to "true" when never written. logout writes "false", so after a logout both
    // automatic paths below are skipped and the login UI is shown.
    String isLogin = SharePreferencesHelper.getInstance().getCommonPreferences(activity, Context.MODE_PRIVATE, "loginData", "isLogin", "true");
    UserData lastUserData = DataUtil.getInstance(XBTSdk.getInstance().getActivity()).getLastUserData();
    // Quick login needs a cached user, no pending account switch, and isLogin still "true".
    if (lastUserData != null && lastUserData.get("uid").toString() != null && !XBTConfig.IS_SWITCH_ACCOUNT && "true".equals(isLogin)) {
      // Quick login with the cached account's token
      XBTConfig.setLoginListener(new ThirdPartyAutoLoginListener());
      String sdkToken = lastUserData.get("sdk_token").toString();
      String loginType = lastUserData.getAccountType();
      String uid = lastUserData.get("uid").toString();
      // The passport is read here, but its value is not used.
      lastUserData.getPassport();
      ResultHolder resultHolder = new ResultHolder(lastUserData);
      AccountApi.hostActivity = activity;
      // The progress bar is shown before the request; QuickLoginCallback handles the response.
      ProgressBarUtil.showProgressBar(activity);
      String requestUrl = XBTConfig.URL_BASE + XBTConfig.getUriQuickLogin();
      AccountApi.sendEventLog("sdk_login_before", null, "token", null);
      String timestamp = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
      String gameId = XBTConfig.getGameId();
      String secretKey = XBTConfig.getSecretKey();
      JSONObject object = AccountApi.buildCommonParams("");
      try {
        object.put("sdk_token", sdkToken);
        object.put("login_type", loginType);
        object.put("uid", uid);
        object.put("time", timestamp);
        // The signature is the MD5 of game id, token, uid and timestamp joined with "yah$",
        // followed by "@" and the secret key. The server must build the same string, so field
        // order matters.
        object.put("sign", StringUtil.MD5(gameId + "yah$" + sdkToken + "yah$" + uid + "yah$" + timestamp + "@" + secretKey));
      } catch (JSONException e1) {
        e1.printStackTrace();
      }
      HttpPostUtil.post(requestUrl, object, new QuickLoginCallback(activity, resultHolder, loginType, uid));
    } else if (!XBTConfig.IS_SWITCH_ACCOUNT && "true".equals(isLogin)) {
      XBTLogUtil.d("isFirstLogin=true, Account login");
      AccountApi.sendEventLog("first_login", null, "visitor", null);
      XBTConfig.setRegisterListener(new QuickRegisterListener());
      LoginManager.quickRegister();
    } else {
      // Reached when an account switch is pending or isLogin is "false".
      XBTBaseDialog.runUiAction(0);
    }
  }

  /**
   * Posts a signed request for the device's IP information; IpInfoResultHandler receives the
   * answer asynchronously. The signature is the MD5 of game id and timestamp joined with "yah$",
   * followed by "@" and the secret key.
   */
  public final void queryIpInfo() {
    IpInfoResultHandler ipHandler = new IpInfoResultHandler(this);
    String requestUrl = XBTConfig.URL_BASE + XBTConfig.getUrlIpInfo();
    String timestamp = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
    String gameId = XBTConfig.getGameId();
    String secretKey = XBTConfig.getSecretKey();
    JSONObject object = AccountApi.buildCommonParams("");
    try {
      object.put("gameid", gameId);
      object.put("time", timestamp);
      object.put("sign", StringUtil.MD5(gameId + "yah$" + timestamp + "@" + secretKey));
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    HttpPostUtil.post(requestUrl, object, new IpInfoCallback(ipHandler));
  }

  /**
   * Throttles the community configuration fetch to once a day per role id, unless the float window
   * requested it. The last-check time is stored per role in XBTCommunityChoose.txt, and "0" means
   * never checked.
   */
  public final void checkCommunity() {
    String dataFromFile = DataUtil.getInstance(this.activity).getDataFromFile("XBTCommunityChoose.txt", XBTConfig.getRoleId(), "0");
    XBTLogUtil.d("XBTSdk, roleID：" + XBTConfig.getRoleId() + ", 存起来的时间戳，timestampOldStr：" + dataFromFile);
    // Skip if checked within the last day, unless opened from the float window
    if (dataFromFile != null && !dataFromFile.equals("") && !dataFromFile.equals("0")) {
      // A stored value that is not numeric makes parseLong throw, and nothing here catches it.
      long parseLong = Long.parseLong(dataFromFile);
      // Example: a check 3 hours ago gives 10,800,000 ms, which is under DAY_IN_MILLIS
      // (86,400,000), so the method returns early unless isFloatWindowOpenCommunity is true.
      if (System.currentTimeMillis() - parseLong < DateUtils.DAY_IN_MILLIS && !XBTConfig.isFloatWindowOpenCommunity) {
        return;
      }
    }
    // The fetch runs on a new plain thread, off the caller's thread.
    new Thread(new CommunityConfigTask()).start();
  }

  /**
   * Adds country and currency to the given object, changing it in place, and returns that same
   * object. If "uid" is present it is copied into "userid".
   */
  public final JSONObject appendLocaleInfo(JSONObject object) {
    try {
      String localCountry = AppUtil.getLocalCountry();
      String localCurrency = AppUtil.getLocalCurrency();
      // When caching is on ("1"), the first call stores the device's country and currency and
      // later calls reuse the stored values. The reported values then stay fixed even if the
      // device locale changes.
      if (XBTConfig.isCacheCountryCurrency.equals("1")) {
        String cachedCountry = DataUtil.getInstance(this.activity).getDataFromFile("XBTGameCountryInfo.txt", "XBTGameCacheCountry", "");
        String cachedCurrency = DataUtil.getInstance(this.activity).getDataFromFile("XBTGameCountryInfo.txt", "XBTGameCacheCurrency", "");
        if (cachedCountry == null || cachedCountry.equals("")) {
          DataUtil.getInstance(this.activity).saveDataToFile("XBTGameCountryInfo.txt", "XBTGameCacheCountry", localCountry, Context.MODE_PRIVATE);
        } else {
          localCountry = cachedCountry;
        }
        if (cachedCurrency == null || cachedCurrency.equals("")) {
          DataUtil.getInstance(this.activity).saveDataToFile("XBTGameCountryInfo.txt", "XBTGameCacheCurrency", localCurrency, Context.MODE_PRIVATE);
        } else {
          localCurrency = cachedCurrency;
        }
      }
      object.put("country", localCountry);
      object.put("currency", localCurrency);
      if (object.has("uid")) {
        object.put("userid", object.getString("uid"));
      }
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    return object;
  }

  /**
   * Clears the session, signs out of the provider named by SIGN_IN_TYPE, marks the user logged out
   * and reports code 7. When IS_AUTO_LOGIN is set it then calls login again at once.
   */
  public final void logout() {
    if (XBTConfig.isNeedRefund) {
      XBTActivityOfRefund.getInstance().dismiss();
    }
    XBTConfig.nowLoginType = "visitor";
    // Without auto login the next login is treated as an account switch, which sends login()
    // straight to the login UI.
    if (!XBTConfig.IS_AUTO_LOGIN) {
      XBTConfig.IS_SWITCH_ACCOUNT = true;
    } else {
      XBTConfig.IS_SWITCH_ACCOUNT = false;
    }
    XBTConfig.isFloatWindowOpenCommunity = false;
    // If the SDK is not initialised, code 8 is reported and nothing below runs. User data, the
    // isLogin flag and the float window are left as they were, but the flag changes above have
    // already been applied.
    if (!SdkState.initialized) {
      XBTSdk.getInstance().getResultCallback().onResult(8, StringUtil.toJSON("{msg:'注销失败'}"));
      return;
    }
    XBTConfig.getInstance().setUserData(null);
    int type = XBTConfig.SIGN_IN_TYPE;
    // Sign-in type values used here: 6 Google, 2 Facebook, 7 Naver, 8 Kakao, 9 Firebase. Type 3
    // and any other value skip provider sign-out.
    if (type != 3) {
      if (type == 6) {
        // The Google helper is created on demand. A fresh instance has no signInClient unless
        // something else set one, so only an error is logged.
        if (GoogleLoginManager.instance == null) {
          GoogleLoginManager.instance = new GoogleLoginManager();
        }
        GoogleLoginManager googleManager = GoogleLoginManager.instance;
        SignInClient client = googleManager.signInClient;
        if (client != null && !client.equals("")) {
          googleManager.signInClient.signOut();
        } else {
          XBTLogUtil.e("Google signOut failed. oneTapClient is null.");
        }
      } else if (type == 2) {
          LoginSessionManager loginManager = LoginSessionManager.getInstance();
          FacebookLogoutCallback callback = new FacebookLogoutCallback();
        if (LoginSessionManager.facebookManager != null) {
          Activity act = loginManager.activity;
          // Facebook sign-out runs on the UI thread of the activity saved during Facebook setup.
          // It is skipped when that setup never ran.
          if (act != null) {
            act.runOnUiThread(new FacebookLogoutRunnable(callback));
          }
        } else {
          loginManager.getClass();
        }
      } else if (type == 7) {
        NaverLoginManager.getInstance().getClass();
        NaverIdLoginSDK.INSTANCE.logout();
      } else if (type == 8) {
        // Kakao sign-out is attempted only if the Kakao context reports it was initialised; errors
        // go to LogoutErrorCallback.
        if (KakaoContextHolder.getInstance().initialized) {
          LogoutErrorCallback errorCallback = new LogoutErrorCallback();
          UserApiClient.getInstance().logout(errorCallback);
        }
      } else if (type == 9) {
        if (FirebaseSignInHelper.instance == null) {
          FirebaseSignInHelper.instance = new FirebaseSignInHelper();
        }
        FirebaseSignInHelper firebaseHelper = FirebaseSignInHelper.instance;
        FirebaseAuth auth = firebaseHelper.auth;
        if (auth == null) {
          XBTLogUtil.e("logout:onFailure, msg: auth is null.");
        } else {
          auth.signOut();
        }
      }
    }
    // The stored Facebook ids are cleared for every sign-in type, not only Facebook.
    SharePreferencesHelper.getInstance().setCommonPreferences(this.activity, Context.MODE_PRIVATE, "data", "fb_partner_uid", "");
    SharePreferencesHelper.getInstance().setCommonPreferences(this.activity, Context.MODE_PRIVATE, "data", "fb_uid", "");
    JSONObject object = new JSONObject();
    try {
      object.put("uid", this.userId);
      object.put("account", this.account);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    // Written before the result is reported. Both the game callback and the auto-login below
    // therefore see the logged-out state, and login() falls through to the login UI.
    SharePreferencesHelper.getInstance().setCommonPreferences(this.activity, Context.MODE_PRIVATE, "loginData", "isLogin", "false");
    XBTSdk.getInstance().getResultCallback().onResult(7, object);
    if (!XBTConfig.IS_AUTO_LOGIN) {
      XBTConfig.IS_AUTO_LOGIN = false;
    } else {
      login();
    }
    // Cleanup after the report: dialog type 11 is dismissed and the float window hidden. With auto
    // login this happens after login() has already run.
    GsCountdownLoader.getInstance().getClass();
    XBTBaseDialog.dismissDialogByType(11);
    FloatWindowManager.getInstance().hide();
  }

  /**
   * Turns a wallet result Intent into a game callback. walletcode 9 reports success through
   * reportPaySuc and code 9, and 11 reports failure. Any other code, missing extras or a null
   * intent report nothing.
   */
  public static void handleWalletResult(Intent intent) {
    if (intent != null) {
      Bundle extras = intent.getExtras();
      if (extras != null) {
        int walletCode = extras.getInt("walletcode", 0);
        // The message defaults to an empty string and is passed to StringUtil.toJSON as the
        // callback payload.
        String walletMsg = extras.getString("walletmsg", "");
        if (walletCode != 9) {
          if (walletCode == 11) {
            XBTSdk.getInstance().getResultCallback().onResult(11, StringUtil.toJSON(walletMsg));
            return;
          }
          return;
        }
        XBTSdk.getInstance().reportPaySuc();
        XBTSdk.getInstance().getResultCallback().onResult(9, StringUtil.toJSON(walletMsg));
      }
    }
  }
}
