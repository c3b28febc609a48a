/*
 * Extends the base dialog into an abstract screen class whose subclasses supply initLayout,
 * bindData and setupEvents. onCreate switches the host activity's locale from
 * XBTConfig.GAME_LANGUAGE and then queues a DialogSetupTask for this dialog. Views are found by
 * resource name through setViewVisibility and bindClick, and an error box (ts_rl_wrong_tips with
 * ts_tv_message) is hidden in show() and filled in by showMessage. The static login entry points
 * for Google, Kakao, Naver, Huawei and Apple read switches and keys from PlatformConfig or
 * XBTConfig, keep client state on manager singletons, and pass each attempt's activity and opType
 * to a handler. onLoginResult turns a successful result into JSON for SdkState.listener.
 */
package com.alritor.activity.base;

import app.listener.StringLogHelper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.LoginCallback;
import app.account.SdkState;
import app.dialog.DialogDismissListener;
import app.dialog.DialogSetupTask;
import app.dialog.DismissAllDialogsTask;
import app.login.AppleLoginHandler;
import app.login.GoogleLoginHandler;
import app.login.KakaoLoginHandler;
import app.login.LoginRequest;
import app.login.NaverLoginHandler;
import app.pay.ActivitySignInFailureListener;
import app.pay.ActivitySignInSuccessListener;
import app.pay.KakaoContextHolder;
import app.pay.FirebaseSignInHelper;
import app.pay.GoogleLoginManager;
import app.pay.HuaweiAuthSuccessListener;
import app.pay.HuaweiLoginManager;
import app.pay.HuaweiSignInFailureListener;
import app.pay.KakaoTalkLoginCallback;
import app.pay.KakaoAccountLoginCallback;
import app.pay.NaverDeleteTokenCallback;
import app.pay.NaverLoginCallback;
import app.pay.NaverLoginManager;
import app.pay.PendingSignInFailureListener;
import app.pay.PendingSignInSuccessListener;
import model.UserData;
import result.JsonHolder;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.OAuthProvider;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.user.UserApiClient;
import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.oauth.NidOAuthLogin;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.AppUtil;
import com.alritor.utils.PlatformConfig;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.XBTLogUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class XBTBaseDialogAct extends XBTBaseDialog {
	public TextView messageView;
    public RelativeLayout wrongTipsLayout;
    public TextView tipView;


    public XBTBaseDialogAct(Context context) {
        // The style is looked up by name on the host activity. If the name is not found,
        // ResourcesUtil decides what id is passed, and this code does not check it.
        super(context, ResourcesUtil.getStyleId(XBTBaseDialog.hostActivity, "xbt_translucent_dialog"));
    }
    
	public abstract void initLayout();
	
	public abstract void bindData();
	
    public void bindClickListeners() {
        // The error box starts hidden. The back view is bound to a DialogDismissListener for this
        // dialog.
        this.setViewVisibility(View.GONE, "ts_rl_wrong_tips");
        this.bindClick("xb_iv_back", new DialogDismissListener(this));
    }
    

	
	/**
	 * Only code 1 has an effect; any other code returns without calling the listener.
	 * SdkState.listener must be set, since handleLogin is called on it without a check.
	 */
	public static void onLoginResult(final XBTBaseDialogAct dialogAct, int code, final UserData user) {
		  LoginCallback lg = SdkState.listener;
		  if(code == 1) {  
		                	// If the caller is already on the UI thread, runOnUiThread runs the
		                	// task at once, so the dialogs close before the listener is called.
		                	// From another thread the task is only queued and may run after
		                	// handleLogin.
		                	dialogAct.hostActivity.runOnUiThread(new DismissAllDialogsTask());
		                    JSONObject data = new JSONObject();

		                    // Each user.get value is dereferenced, so the user must carry uid,
		                    // sessionid and sdk_token. A JSONException is only printed, and
		                    // whatever fields were put before it are still delivered.
		                    try {
		                        data.put("uid", user.get("uid").toString());
		                        data.put("account", user.getPassport());
		                        // The session id is sent under the key "token", and the separate
		                        // sdk_token keeps its own key.
		                        data.put("token", user.get("sessionid").toString());
		                        data.put("sdk_token", user.get("sdk_token").toString());
		                        data.put("review", user.review);
		                        data.put("fb_info", user.fbPrivate);
		                    } catch (JSONException e) {
		                        e.printStackTrace();
		                    }
		                    
		                    XBTLogUtil.d("XBTBaseDialogAct, onFinishedLogin 登录成功并回调");
		                    ResourcesUtil.getStringFormResouse(XBTSdk.getInstance().getActivity(), "xb_login_success");
		                    // Called on the caller's thread, not posted to the UI thread.
		                    lg.handleLogin(new JsonHolder(data));
		      }
	
	}
	 /**
	  * The singleton manager keeps its client and request across calls. Only the first call
	  * configures them, using the SDK's activity rather than the activity passed in, and every
	  * call then starts a new sign-in.
	  */
	 public static void googleLogin(Activity activity, String opType) {
		 //start login

			StringLogHelper.log("googleLogin opType: ", opType);
			if(GoogleLoginManager.instance == null){
				GoogleLoginManager.instance = new GoogleLoginManager();
			}
			GoogleLoginManager manager = GoogleLoginManager.instance;
			Activity gameActivity = XBTSdk.getInstance().getActivity();
			// 首次调用时创建登录客户端和登录请求
			if(manager.signInClient == null){
				GoogleLoginManager.activity = gameActivity;
				manager.clientId = XBTConfig.getGoogleClientId();
				manager.signInClient = Identity.getSignInClient(gameActivity);
				// The request accepts both saved passwords and Google ID tokens minted for the
				// configured server client id. It does not limit the picker to accounts already
				// authorized, and auto-select is on.
				manager.signInRequest = BeginSignInRequest.builder()
						.setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder().setSupported(true)
						.build())
						.setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
						.setSupported(true).setServerClientId(manager.clientId).setFilterByAuthorizedAccounts(false).build())
						.setAutoSelectEnabled(true).build();
			}
			if(GoogleLoginManager.instance == null){
				GoogleLoginManager.instance = new GoogleLoginManager();
			}
			GoogleLoginManager loginManager = GoogleLoginManager.instance;
			GoogleLoginHandler handler = new GoogleLoginHandler(activity);
			// Static and rewritten on every call, so the latest opType is the one in effect when
			// the result arrives.
			GoogleLoginManager.opType = opType;
			// A handler is installed only when none is set, so later calls keep the first call's
			// handler and its activity, while opType above still changes.
			if(loginManager.listener == null){
				loginManager.listener = handler;
			}
			if(GoogleLoginManager.instance == null){
				GoogleLoginManager.instance = new GoogleLoginManager();
			}
			GoogleLoginManager.instance.startSignIn();
		 
	 }
	 
	 /**
	  * An empty KAKAO_APP_KEY ends the call after a log line, with no callback and IS_LOGGING_IN
	  * left unchanged.
	  */
	 public static void kakaoLogin(Activity activity,String opType) {
		 String kakaoAppKey = PlatformConfig.getInstance().getData("KAKAO_APP_KEY", "");

	        if (kakaoAppKey.equals("")) {
	        	 XBTLogUtil.d("BasicLoginLogic:" +
	                    "kakaoLogin failed. msg: AppKey is null.");
	            return;
	        } else {
	        	KakaoContextHolder kakaoHolder = KakaoContextHolder.getInstance();
	        	XBTLogUtil.w("Kakao init start.");
	        	// The initialized flag makes KakaoSdk.init run once per process. The context saved
	        	// with it comes from the first call, and later logins keep using it even when a
	        	// different activity is passed.
	        	if (kakaoHolder.initialized) {
	        		XBTLogUtil.w("Kakao was init.");
	        	} else {
	        		kakaoHolder.context = activity;
	        		KakaoSdk.init(activity, kakaoAppKey);
	        		kakaoHolder.initialized = true;
	        	}

	        	KakaoContextHolder loginHolder = KakaoContextHolder.getInstance();
	            KakaoLoginHandler kakaoHandler = new KakaoLoginHandler(activity,opType);
	            // Set before either login path starts, so it is true while the Kakao callback is
	            // pending.
	            XBTConfig.IS_LOGGING_IN = true;
	            System.currentTimeMillis();
	            // 优先使用KakaoTalk登录，不可用时使用Kakao账号登录
	            if (UserApiClient.getInstance().isKakaoTalkLoginAvailable(loginHolder.context)) {
	            	UserApiClient.getInstance().loginWithKakaoTalk(loginHolder.context, new KakaoTalkLoginCallback(loginHolder, kakaoHandler));
	            } else {
	            	UserApiClient.getInstance().loginWithKakaoAccount(loginHolder.context, new KakaoAccountLoginCallback(kakaoHandler));
	            }
	        }	 
	 }
	 /**
	  * Starts a Naver login only when both the client id and the secret are non-empty; otherwise
	  * it returns with no callback. The app_name string is passed to the SDK as the client name.
	  */
	 public static void naverLogin(Activity activity,String opType) {
		 String clientId = PlatformConfig.getInstance().getData("NGLOGIN_CLIENT_ID", "");
	        String clientSecret = PlatformConfig.getInstance().getData("NGLOGIN_SECRET", "");
	        String clientName = ResourcesUtil.getStringFormResouse(ResourcesUtil.getMainActivity(), "app_name");
	        
	        if (clientId == null || clientId.equals("") || clientSecret == null || clientSecret.equals("")) {
	            return;
	        } else {
	        	NaverLoginManager naverManager = NaverLoginManager.getInstance();
	        	NaverLoginHandler naverHandler = new NaverLoginHandler(activity,opType);
	        	XBTLogUtil.d("XBTNaverGameLogin:init, clientId: " + clientId + ", clientName: " + clientName);
	        	// Both fields live on the shared manager and are overwritten each call, so the
	        	// latest caller's handler and activity receive the result.
	        	naverManager.callback = naverHandler;
	        	naverManager.activity = activity;
	        	NaverIdLoginSDK naverSdk = NaverIdLoginSDK.INSTANCE;
	        	naverSdk.showDevelopersLog(true);
	        	// 初始化前先删除旧的token
	        	new NidOAuthLogin().callDeleteTokenApi(new NaverDeleteTokenCallback(naverManager));
	        	naverSdk.initialize(activity, clientId, clientSecret, clientName);
	        	NaverLoginManager loginManager = NaverLoginManager.getInstance();
	        	XBTConfig.IS_LOGGING_IN = true;
	        	// The manager's activity was set just above, so authentication runs against the
	        	// activity passed to this call.
	        	naverSdk.authenticate(loginManager.activity, new NaverLoginCallback(loginManager));
	        }
		 
	 }
	 
	    /**
	     * 切换应用语言
	     */
	    public void onCreate(Bundle savedInstanceState) {
			// The base onCreate runs first, so the UI-hiding task and visibility listener are in
			// place before the locale changes.
			super.onCreate(savedInstanceState);
	    	
	    	//获取应用语言国家
			String appLanguage = XBTConfig.GAME_LANGUAGE; 
			String appCountry; 
	        // Example: "ko-KR" gives language "ko" and country "KR", while "en" keeps "en" and
	        // takes the country from the device. With a dash, split must return at least two
	        // parts, so a value such as "en-" has no p[1] and throws. Anything after a second dash
	        // is ignored.
	        if (appLanguage.indexOf('-') != -1) {
	            String[] p = appLanguage.split("-");
	            appLanguage = p[0];
	            appCountry = p[1];
	        } else {
	            appCountry = AppUtil.getLocalCountry();
	        }
	        //设置应用的Locale环境
	        Locale locale = new Locale(appLanguage, appCountry);
	        final Activity activity = XBTBaseDialog.hostActivity;
	        // The configuration belongs to the host activity's resources, so the new locale
	        // applies to the whole activity, not only this dialog.
	        Configuration config = activity.getResources().getConfiguration();
	        config.locale = locale;
	        
	        XBTLogUtil.d("XBTBaseDialogAct changeAppLanguage. " +
	                "locale.getLanguage(): " + config.locale.getLanguage() + ", appLanguage: " + appLanguage + ", appCountry: " + appCountry);
	        
	        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());

	            // Layout and event setup wait until the locale is updated, so any string the setup
	            // task loads comes from the new language.
	            activity.runOnUiThread(new DialogSetupTask(this));
	    }

	/**
	 * 绑定各按钮事件，提供给各个Dialog复写
	 */
	public abstract void setupEvents();

		/**
		 * 显示时隐藏错误提示框
		 */
		public void show() {
	        // The base show() runs first, so the dialog is registered as current and in
	        // openDialogs before the error box is touched.
	        super.show();
	        // setViewVisibility is used here as a lookup and briefly makes the view visible. A
	        // view that is not found leaves the field null, and the lookup is tried again on the
	        // next show.
	        if(wrongTipsLayout == null) {
	        	wrongTipsLayout = (RelativeLayout) this.setViewVisibility(View.VISIBLE, "ts_rl_wrong_tips");
	        }
	        if(messageView == null) {
	        	messageView = (TextView) this.setViewVisibility(View.VISIBLE, "ts_tv_message");
	        }
	        
	        // The box is hidden only when both views were found; if either is missing, nothing
	        // changes.
	        if((wrongTipsLayout != null) && (messageView != null)) {
				wrongTipsLayout.setVisibility(View.GONE);
	            messageView.setVisibility(View.GONE);
	            messageView.setText("");
	        }
	    }
		

			
	/**
	 * Runs only when IS_HUAWEI_LOGIN is exactly "true", compared case-sensitively.
	 */
	public static void huaweiLogin(Activity activity,String opType) {
		 String isHuaweiStr = PlatformConfig.getInstance().getData("IS_HUAWEI_LOGIN","");
	        if(null != isHuaweiStr && !isHuaweiStr.equals("") && isHuaweiStr.equals("true")) {     	
	        	HuaweiLoginManager huaweiManager = HuaweiLoginManager.getInstance();
	        	LoginRequest request = new LoginRequest(activity,opType);
	        	// On the first call the manager is only initialized, with its own stored activity,
	        	// and the request built above is not kept, so no sign-in starts until a later call
	        	// finds the manager initialized.
	        	if (!huaweiManager.initialized) {
	        		huaweiManager.init(huaweiManager.activity);
	        	} else {
	        		// The isShow check stops a second progress bar from stacking over one already
	        		// shown.
	        		if (!ProgressBarUtil.isShow()) {
	        			ProgressBarUtil.showProgressBar(XBTSdk.getInstance().getActivity());
	        		}
	        		huaweiManager.loginRequest = request;
	        		// The parameters ask for the account id and an authorization code. The same
	        		// parameters go to the failure listener so it can reuse them.
	        		AccountAuthParams authParams = new AccountAuthParamsHelper().setId().setAuthorizationCode().createParams();
	        		// 先尝试静默登录
	        		AccountAuthManager.getService(huaweiManager.activity, authParams).silentSignIn()
	        				.addOnSuccessListener(new HuaweiAuthSuccessListener(huaweiManager))
	        				.addOnFailureListener(new HuaweiSignInFailureListener(huaweiManager, authParams));
	        	}
	        }
		 
	}
		
	  /**
     * 错误信息的提示框
     * @param messageStr
     * @return
     */
    public final boolean showMessage(String messageStr) {
        // Uses the same lazy lookup as show(), so the error box can be shown even before show()
        // has run.
        if(wrongTipsLayout == null) {
        	wrongTipsLayout = (RelativeLayout) this.setViewVisibility(View.VISIBLE, "ts_rl_wrong_tips");
        }
        if(messageView == null) {
        	messageView = (TextView) this.setViewVisibility(View.VISIBLE, "ts_tv_message");
        }
        
        // Returns true only when both views exist and the message is displayed; false means the
        // layout lacks one of the named views.
        if((wrongTipsLayout != null) && (messageView != null)) {
			wrongTipsLayout.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(messageStr);
            return true;
        }
        
        return false;
    }
    
    /**
     * 给指定id绑定相应的点击事件
     * @param idStr
     * @param l
     */
    public final void bindClick(String idStr, View.OnClickListener l) {
        // A name that is unknown, or resolves to id 0, or names a view missing from this dialog's
        // layout, is skipped quietly. Exceptions are printed and swallowed, so a bad id never
        // stops the caller.
        try {
        	final Activity activity = XBTBaseDialog.hostActivity;
        	final int viewId = ResourcesUtil.getViewID(activity, idStr);
        	if(viewId != 0) {
                View v = this.findViewById(viewId);
                if(v != null) {
                    v.setOnClickListener(l);
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

    }
    
    /**
     *
     * @param vis 隐藏View用View.GONE,而不是View.INVISIBLE
     * @param idStr
     */
    public final View setViewVisibility(int vis, String idStr) {
        // Returns the view it found, or null when the name is unknown, the id is 0, the view is
        // not in this dialog, or the lookup throws. This lets callers use it both to set
        // visibility and to fetch a view.
        View v = null;

        try {
            final int viewId = ResourcesUtil.getViewID(XBTBaseDialog.hostActivity, idStr);
            if(viewId != 0) {
                v = this.findViewById(viewId);
            }

            if(v != null) {
                v.setVisibility(vis);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return v;
    }
    
    
    //apple login 
	public static void appleLogin(Activity activity,String opType) {
		
        String isOpenStr = PlatformConfig.getInstance().getData("IS_APPLE_LOGIN","");
        // Unlike the Huawei switch, only a missing, empty or "false" value disables Apple login;
        // any other text, such as "yes", enables it.
        if(null == isOpenStr || isOpenStr.equals("") || isOpenStr.equals("false")) {
            return;
        }
        //启动登录逻辑
        if (FirebaseSignInHelper.instance == null) {
        	FirebaseSignInHelper.instance = new FirebaseSignInHelper();
        }
        FirebaseSignInHelper helper = FirebaseSignInHelper.instance;
        // The builder is created once per process for the "apple.com" provider, with a locale
        // parameter taken from the device language. This first block uses the passed activity, and
        // the block further down covers the case where that activity was null.
        if (helper.providerBuilder == null && activity != null) {
        	FirebaseApp.getInstance();
        	FirebaseApp.initializeApp(activity);
        	helper.providerBuilder = OAuthProvider.newBuilder("apple.com");
        	String localLanguage = AppUtil.getLocalLanguage();
        	StringLogHelper.log("XBTAppleLogin:init,localLanguage: ", localLanguage);
        	helper.providerBuilder.addCustomParameter("locale", localLanguage);
        }
        if (FirebaseSignInHelper.instance == null) {
        	FirebaseSignInHelper.instance = new FirebaseSignInHelper();
        }
        FirebaseSignInHelper signInHelper = FirebaseSignInHelper.instance;
        Activity gameActivity = XBTSdk.getInstance().getActivity();
        AppleLoginHandler handler = new AppleLoginHandler(activity,opType);
        // When the SDK has no activity, nothing starts and IS_LOGGING_IN is left unchanged.
        if (gameActivity != null) {
        	XBTConfig.IS_LOGGING_IN = true;
        	if (signInHelper.providerBuilder == null) {
        		FirebaseApp.getInstance();
        		FirebaseApp.initializeApp(gameActivity);
        		signInHelper.providerBuilder = OAuthProvider.newBuilder("apple.com");
        		String localLanguage = AppUtil.getLocalLanguage();
        		StringLogHelper.log("XBTAppleLogin:init,localLanguage: ", localLanguage);
        		signInHelper.providerBuilder.addCustomParameter("locale", localLanguage);
        	}
        	// Fetched again on each call rather than reused, and the same instance is used for the
        	// pending-result check and a fresh sign-in.
        	signInHelper.auth = FirebaseAuth.getInstance();
        	Task pendingAuthResult = signInHelper.auth.getPendingAuthResult();
        	XBTLogUtil.d("login:start:mAuth.getUid: " + signInHelper.auth.getUid());
        	// 有未完成的登录结果时直接处理，否则启动登录页面
        	if (pendingAuthResult != null) {
        		pendingAuthResult.addOnSuccessListener(new PendingSignInSuccessListener(signInHelper, handler))
        				.addOnFailureListener(new PendingSignInFailureListener(gameActivity, handler));
        	} else {
        		signInHelper.auth.startActivityForSignInWithProvider(gameActivity, signInHelper.providerBuilder.build())
        				.addOnSuccessListener(new ActivitySignInSuccessListener(signInHelper, handler))
        				.addOnFailureListener(new ActivitySignInFailureListener(handler));
        	}
        }
   
        return ;

	}
}
