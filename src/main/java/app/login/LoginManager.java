/*
 * Covers three account steps that share static state. notifyLoginResult passes a finished login,
 * as a JSON object, to the listener held in SdkState. quickRegister posts a signed register
 * request whose response QuickRegisterCallback handles. startFacebookLogin starts Facebook sign-in
 * through LoginSessionManager. appContext must be set to an Activity before quickRegister runs,
 * and loginInProgress is left for callers to read and set.
 */
package app.login;

import app.listener.TimestampBuilder;

import android.app.Activity;
import android.content.Context;

import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.StringUtil;
import com.alritor.utils.XBTLogUtil;

import java.util.AbstractMap;

import account.AccountApi;
import account.HttpPostUtil;
import account.QuickRegisterCallback;

import app.account.LoginCallback;
import app.account.SdkState;

import app.facebook.FacebookManager;

import app.pay.LoginSessionManager;
import app.pay.SignInRunnable;

import model.UserData;

import org.json.JSONException;
import org.json.JSONObject;

import result.JsonHolder;

/**
 * 账号登录、快速注册相关逻辑
 */
public abstract class LoginManager {
  // 登录状态标志 - 全局登录是否在进行
  public static boolean loginInProgress = false;
  // 当前Activity上下文引用
  public static Context appContext;

  /**
   * 通知登录结果
   */
  public static void notifyLoginResult(int resultCode, UserData userData) {
    // A listener must already be set in SdkState before a code-1 result arrives.
    LoginCallback listener = SdkState.listener;
    // Only code 1 reaches the listener; other codes end here.
    if (resultCode == 1) {
      // All puts share one try, so a JSONException partway leaves the later keys out, yet the
      // listener is still called with the partly filled object.
      JSONObject json = new JSONObject();
      try {
        // userData must hold uid, sessionid and sdk_token; sessionid is handed to the listener as
        // "token".
        json.put("uid", userData.get("uid").toString());
        json.put("account", userData.getPassport());
        json.put("token", userData.get("sessionid").toString());
        json.put("sdk_token", userData.get("sdk_token").toString());
        json.put("review", userData.review);
        json.put("fb_info", userData.fbPrivate);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      String message = "BasicLoginLogic, onFinishedLogin 登录成功并回调";
      XBTLogUtil.d(message);
      message = ResourcesUtil.getStringFormResouse(
          XBTSdk.getInstance().getActivity(), "xb_login_success");
      listener.handleLogin((new JsonHolder(json)));
    }
  }

//触发快速注册
  public static void quickRegister() {
    // The context is stored as the host activity; appContext must be an Activity or this cast
    // throws.
    Activity activity = AccountApi.hostActivity = (Activity) appContext;
    String text = "quick register log, userNameRegister";
    XBTLogUtil.d(text);
    // The check avoids showing a second spinner when one is already up.
    if (!ProgressBarUtil.isShow()) ProgressBarUtil.showProgressBar(XBTSdk.getInstance().getActivity());
    AccountApi.sendEventLog("sdk_register_before", null, "visitor", null);
    // The endpoint is the register URI appended directly to the configured base URL, with no
    // separator added here.
    String url = XBTConfig.URL_BASE + XBTConfig.getUriRegister();
    StringBuilder builder = new StringBuilder();
    // The same timestamp string is used for the time field and inside the signature.
    text = TimestampBuilder.appendTimestamp(builder, "");
    String gameId = XBTConfig.getGameId();
    String secretKey = XBTConfig.getSecretKey();
    // Common parameters come from AccountApi, and time, pf_uid and sign are added on top of them
    // in the try below.
    JSONObject params = AccountApi.buildCommonParams("");
    AbstractMap userData = XBTConfig.getInstance().getUserData();
    String pfUid = "";
    // pf_uid stays empty when no user data is cached.
    if (userData != null) pfUid = userData.get("uid").toString();
    // A JSONException here skips the remaining fields, including sign, but the request below is
    // still posted with whatever was set before the failure.
    try {
      params.put("time", text);
      params.put("pf_uid", pfUid);
      String separator = "yah$";
      // The sign is MD5 of game id, a fixed separator, the time, "@" and the secret key; for game
      // id G and time T that is MD5(G + separator + T + "@" + key).
      text = StringUtil.MD5(gameId + separator + text + "@" + secretKey);
      params.put("sign", text);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The callback is built with the same activity that was just stored as the host activity, so
    // the response is handled against that activity.
    QuickRegisterCallback quickRegisterCallback = new QuickRegisterCallback(activity);
    HttpPostUtil.post(url, params, quickRegisterCallback);
  }

  /**
   * 启动Facebook登录流程
   *
   * @param activity Facebook登录需要Activity上下文
   * @param mark     登录业务类型标记，用于区分不同登录场景
   */
  public static void startFacebookLogin(Activity activity, String mark) {
    // The Facebook log is reported before any check, so it goes out even when no FacebookManager
    // exists and nothing else happens.
    AccountApi.reportFacebookLog("1", "1");
    LoginSessionManager instance = LoginSessionManager.getInstance();
    FacebookManager fbManager = LoginSessionManager.facebookManager;
    // The activity is stored and init run only when a FacebookManager exists; otherwise no sign-in
    // starts.
    if (fbManager != null) {
      instance.activity = activity;
      fbManager.init(activity);
    }
    LoginSessionManager instance2 = LoginSessionManager.getInstance();
    FacebookLoginHandler fbHandler = new FacebookLoginHandler(activity, mark);
    // The post needs both the static manager and an activity held by the session instance. If
    // either is null, no sign-in runs and the handler is never called.
    if (LoginSessionManager.facebookManager != null){
      Activity act = instance2.activity;
      if(act!=null){
        // Sign-in is posted to the UI thread, and its handler sends this call's mark as optype.
        SignInRunnable signInRunnable = new SignInRunnable(fbHandler);
        act.runOnUiThread(signInRunnable);
      }
    }
  }
}
