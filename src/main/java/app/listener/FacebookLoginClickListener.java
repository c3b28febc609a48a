/*
 * Handles the Facebook button on the first-login screen. After the terms-agreed and fast-click
 * checks it either logs in with a Facebook account cached in shared preferences, by posting signed
 * parameters straight to the server, or starts a fresh Facebook login through LoginManager.
 * LoginManager.loginInProgress is a shared guard against starting two logins at once. It is set
 * here, then cleared again before the server post, and UidLoginCallback receives the reply.
 */
package app.listener;

import account.AccountApi;
import account.HttpPostUtil;
import account.UidLoginCallback;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.login.LoginManager;
import com.alritor.activity.XBTActivityOfFirstLogin;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.utils.FastClickUtils;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.SharePreferencesHelper;
import com.alritor.utils.StringUtil;
import com.alritor.utils.ToastUtil;
import com.alritor.utils.XBTLogUtil;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookLoginClickListener implements View.OnClickListener {
   public final XBTActivityOfFirstLogin activity;

   public FacebookLoginClickListener(XBTActivityOfFirstLogin activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Without agreement to the terms only a toast is shown; nothing is logged or started.
      if (!this.activity.agreeChecked) {
         XBTLogUtil.d("Facebook login click log, isAgree not.");
         ToastUtil.showToast(XBTBaseDialog.hostActivity, ResourcesUtil.getStringFormResouse(XBTBaseDialog.hostActivity, "xb_agree_tips"));
      } else {
         if (FastClickUtils.isFastClick()) {
            return;
         }

         // Marks this login as not a quick registration, in contrast to QuickLoginClickListener,
         // which sets the flag to true.
         this.activity.quickRegisterChosen = false;
         XBTLogUtil.d("FB login click log");
         AccountApi.sendEventLog("click_login", (String)null, "facebook", null);
         Activity host = XBTBaseDialog.hostActivity;
         // If another login is already running, the click stops here after the event log.
         if (!LoginManager.loginInProgress) {
            LoginManager.loginInProgress = true;
            ProgressBarUtil.showProgressBar(host);
            // Both cached values default to empty, so a first-time user, or one with either value
            // cleared, takes the fresh-login branch.
            String partnerUid = SharePreferencesHelper.getInstance().getCommonPreferences(host, 0, "data", "fb_partner_uid", "");
            String fbUid = SharePreferencesHelper.getInstance().getCommonPreferences(host, 0, "data", "fb_uid", "");
            // A cached Facebook account logs in through the server directly; otherwise start a fresh Facebook login
            if (!TextUtils.isEmpty(partnerUid) && !TextUtils.isEmpty(fbUid)) {
               XBTLogUtil.d("request FB login2 log");
               AccountApi.sendEventLog("sdk_login_before", (String)null, "facebook", null);
               // Sign-in type 2 is recorded globally, and login_type "2" is both sent to the
               // server and passed to UidLoginCallback.
               XBTConfig.SIGN_IN_TYPE = 2;
               TreeMap<String, String> map = new TreeMap<>();
               map.put("login_type", "2");
               map.put("partner_uid", partnerUid);
               map.put("partner_name", "");
               map.put("business_uid", "");
               map.put("uid", fbUid);
               map.put("fb_private", "");
               // The guard is released here, before the request is sent, so it does not cover the
               // network call.
               LoginManager.loginInProgress = false;
               AccountApi.hostActivity = host;
               String url = XBTConfig.URL_BASE + XBTConfig.getUriFbloginByServer();
               String callbackLoginType = map.get("login_type");
               // One timestamp feeds both the time parameter and the signature; they must match,
               // so it is computed only once.
               String time = TimestampBuilder.appendTimestamp(new StringBuilder(), "");
               String gameId = XBTConfig.getGameId();
               String secretKey = XBTConfig.getSecretKey();
               JSONObject params = AccountApi.buildCommonParams("");
               String loginType = map.get("login_type");
               try {
                  String uid = map.get("uid");
                  params.put("login_type", loginType);
                  params.put("partner_uid", map.get("partner_uid"));
                  params.put("partner_name", map.get("partner_name"));
                  params.put("business_uid", map.get("business_uid"));
                  params.put("fb_private", map.get("fb_private"));
                  params.put("uid", uid);
                  params.put("time", time);
                  // The sign is the MD5 of the game id, uid, time and secret key, joined with
                  // fixed separators, using the same uid and time that are sent.
                  params.put("sign", StringUtil.MD5(gameId + "yah$" + uid + "yah$" + time + "@" + secretKey));
               } catch (JSONException e) {
                  e.printStackTrace();
               }

               HttpPostUtil.post(url, params, new UidLoginCallback(host, callbackLoginType));
            } else {
               // On this path loginInProgress stays true and the progress bar stays visible after
               // this method returns.
               LoginManager.startFacebookLogin(host, (String)null);
            }
         }
      }

   }
}
