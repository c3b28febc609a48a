/*
 * Builds the first login dialog: a 300-wide column holding the login layout, with each sign-in
 * button shown or hidden from configuration and a policy line whose privacy and terms phrases can
 * be clicked. bindData sets the content view and must run before initLayout finds views and reads
 * settings. setupEvents then gives each button a listener and passes this dialog, so the listeners
 * can reach fields such as agreeChecked. One shared instance stays in a static field until dismiss
 * clears it, and the back key never reaches the base handler.
 */
package com.alritor.activity;

import app.listener.AgreeToggleListener;
import app.listener.AppleLoginClickListener;
import app.listener.FacebookLoginClickListener;
import app.listener.GoogleLoginClickListener;
import app.listener.HuaweiLoginClickListener;
import app.listener.KakaoLoginClickListener;
import app.listener.NaverGameLoginClickListener;
import app.listener.FirstLoginPrivacyPolicySpan;
import app.listener.QuickLoginClickListener;
import app.listener.AccountLoginClickListener;
import app.listener.UserTermsSpan;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.config.XBTConfig;
import com.alritor.utils.PlatformConfig;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ScreenUtil;
import com.alritor.utils.XBTLogUtil;

import account.AccountApi;

/**
 * 初始登录界面UI
 */
public class XBTActivityOfFirstLogin extends XBTBaseDialogAct{
    // 初始登录界面UI
    public FrameLayout googleLoginButton;
    public FrameLayout quickLoginButton;
    public LinearLayout facebookButton;
    public LinearLayout accountLoginLayout;
    public FrameLayout huaweiLoginButton;
    public FrameLayout appleLoginButton;
    // 是否同意服务条款
    public ImageView agreeIcon;
    /**
     * Agreement starts checked, and initLayout sets it back to true each time the views are built;
     * AgreeToggleListener is handed this dialog.
     */
    public boolean agreeChecked = true;
    // 政策条款
    public TextView policyText;
    /**
     * Shared instance, built lazily by getInstance and cleared by dismiss.
     */
    public static XBTActivityOfFirstLogin instance;

    public boolean quickRegisterChosen = false;

    public XBTActivityOfFirstLogin(Activity activity) {
        super(activity);
    }

    /**
     * The dialog is tied to the host activity current at the first call.
     */
    public static XBTActivityOfFirstLogin getInstance() {
        if (instance == null) {
            // 同步锁，防止多线程创建多个实例
            synchronized (XBTActivityOfFirstLogin.class) {
                if (instance == null) {
                    instance = new XBTActivityOfFirstLogin(XBTBaseDialog.hostActivity);
                }
            }
        }
        return instance;
    }


    @Override
    public final void initLayout() {
        // 控件赋值
        Activity activity = XBTBaseDialog.hostActivity;
        quickLoginButton = findViewById(ResourcesUtil.getViewID(activity, "xb_quick_login_btn"));
        googleLoginButton = findViewById(ResourcesUtil.getViewID(activity, "xb_google_login_btn"));
        // 获取谷歌登录的CLIENT_ID
        String googleClientId = XBTConfig.getGoogleClientId();
        // 判断谷歌登录注册信息是否有问题
        if (googleClientId == null || googleClientId.equals("") || googleClientId.equals("GOOGLE_CLIENT_ID")) {
            googleLoginButton.setVisibility(View.GONE);
        }
        huaweiLoginButton = findViewById(ResourcesUtil.getViewID(activity, "xb_huawei_login_btn"));
        String isHuaweiLogin = PlatformConfig.getInstance().getData("IS_HUAWEI_LOGIN", "false");
        LinearLayout easeLoginLayout = findViewById(ResourcesUtil.getViewID(activity, "xb_ll_ease"));
        accountLoginLayout = findViewById(ResourcesUtil.getViewID(activity, "ts_ll_bottom_login_guest"));
        // IS_HUAWEI_LOGIN defaults to false: absent, empty or false hides Huawei and shows account
        // login. Exactly true hides the xb_ll_ease area and account login and shows only Huawei.
        // Any other text leaves the layout's defaults.
        if (isHuaweiLogin == null || isHuaweiLogin.equals("") || isHuaweiLogin.equals("false")) {
            huaweiLoginButton.setVisibility(View.GONE);
            accountLoginLayout.setVisibility(View.VISIBLE);
        } else if (isHuaweiLogin.equals("true")) {
            easeLoginLayout.setVisibility(View.GONE);
            accountLoginLayout.setVisibility(View.GONE);
            huaweiLoginButton.setVisibility(View.VISIBLE);
        }

        //隐藏按钮
        facebookButton = findViewById(ResourcesUtil.getViewID(activity, "ts_ll_bottom_facebook"));
        String isOpenFacebook = PlatformConfig.getInstance().getData("IS_OPEN_FACEBOOK", "false");
        // Only the exact text true shows Facebook; absent, empty or false hides it, and any other
        // value keeps the layout's default.
        if (isOpenFacebook == null || isOpenFacebook.equals("") || isOpenFacebook.equals("false")) {
            facebookButton.setVisibility(View.GONE);
        } else if (isOpenFacebook.equals("true")) {
            facebookButton.setVisibility(View.VISIBLE);
        }
        FrameLayout nGameButton = findViewById(ResourcesUtil.getViewID(activity, "ts_ll_bottom_ng"));
        String naverClientId = PlatformConfig.getInstance().getData("NGLOGIN_CLIENT_ID", "");
        String naverSecret = PlatformConfig.getInstance().getData("NGLOGIN_SECRET", "");
        // Naver game login needs both the client id and the secret to be non-empty; if either is
        // missing, the button is hidden.
        if (naverClientId != null && !naverClientId.equals("") && naverSecret != null && !naverSecret.equals("")) {
            nGameButton.setVisibility(View.VISIBLE);
        } else {
            nGameButton.setVisibility(View.GONE);
        }

        FrameLayout kakaoButton = findViewById(ResourcesUtil.getViewID(activity, "ts_ll_bottom_kk"));
        String kakaoAppKey = PlatformConfig.getInstance().getData("KAKAO_APP_KEY", "");
        // Kakao is shown whenever an app key is set, whatever its value.
        if (kakaoAppKey != null && !kakaoAppKey.equals("")) {
            kakaoButton.setVisibility(View.VISIBLE);
        } else {
            kakaoButton.setVisibility(View.GONE);
        }

        appleLoginButton = findViewById(ResourcesUtil.getViewID(activity, "ts_ll_bottom_apple"));
        String isAppleLogin = PlatformConfig.getInstance().getData("IS_APPLE_LOGIN", "");
        // true shows Apple login and false hides it; the empty default or any other text leaves
        // the layout's setting.
        if (isAppleLogin != null && !isAppleLogin.equals("") && isAppleLogin.equals("true")) {
            appleLoginButton.setVisibility(View.VISIBLE);
        } else if (isAppleLogin.equals("false")) {
            appleLoginButton.setVisibility(View.GONE);
        }

        // 政策控件赋值
        agreeIcon = findViewById(ResourcesUtil.getViewID(activity, "xb_iv_agree"));
        policyText = findViewById(ResourcesUtil.getViewID(activity, "xb_tv_policy_message"));
        String policyTextOne = ResourcesUtil.getStringFormResouse(activity, "xb_agree_tv_first");
        String policyTextTwo = ResourcesUtil.getStringFormResouse(activity, "xb_agree_tv_two");
        String policyTextThree = ResourcesUtil.getStringFormResouse(activity, "xb_agree_tv_three");
        String policyTextFour = ResourcesUtil.getStringFormResouse(activity, "xb_agree_tv_four");
        String policyTextFive = ResourcesUtil.getStringFormResouse(activity, "xb_agree_tv_five");
        // The line is built as One, Four, Three, Two, Five, and each span's offsets are running
        // sums of those lengths, so changing the append order means changing the offsets too.
        SpannableStringBuilder ssb = new SpannableStringBuilder(policyTextOne);
        // 拼接隐私政策
        ssb.append(policyTextFour);
        // 隐私政策点击事件
        FirstLoginPrivacyPolicySpan privacyPolicySpan = new FirstLoginPrivacyPolicySpan(this);
        // Example: if One has 10 characters and Four has 4, the privacy span covers positions 10
        // to 14.
        ssb.setSpan(privacyPolicySpan, policyTextOne.length(), policyTextOne.length() + policyTextFour.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 拼接服务条款
        ssb.append(policyTextThree);
        ssb.append(policyTextTwo);
        // 服务条款点击事件
        UserTermsSpan userTermsSpan = new UserTermsSpan(this);
        // Continuing the example with Three at 3 characters and Two at 6, the terms span covers 17
        // to 23, so Three itself is not linked.
        ssb.setSpan(userTermsSpan, policyTextOne.length() + policyTextFour.length() + policyTextThree.length(), policyTextOne.length() + policyTextFour.length() + policyTextThree.length() + policyTextTwo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 拼接。
        ssb.append(policyTextFive);
        // 设置超链接可以点击
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置超链接文字
        policyText.setText(ssb);
        // 去除点击链接时的背景色
        policyText.setHighlightColor(Color.parseColor("#00000000"));
        // 默认选中
        agreeChecked = true;
    }


    @Override
    public final void bindData() {
        final Activity hostActivity = XBTBaseDialog.hostActivity;
        final LinearLayout linearLayout = new LinearLayout(hostActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The inflated layout has no parent, so this wrapper supplies the dialog's content and
        // size.
        linearLayout.addView(LayoutInflater.from(hostActivity).inflate(ResourcesUtil.getLayoutId(hostActivity, "xbt_activity_first_login"), null, false));
        this.setContentView(linearLayout);
        final ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        // The width is fixed at 300, converted by ScreenUtil.toDip for the host screen.
        layoutParams.width = ScreenUtil.toDip(hostActivity, 300.0f);
        layoutParams.height = ScreenUtil.toDip(hostActivity, -2.0f);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(layoutParams);
        XBTLogUtil.d("\u5c55\u793aSDK\u4e3b\u754c\u9762");
        // CANCEL_ACCOUNT_MODE is reset to 0 every time the login view is built, and
        // open_loginview_event is then reported.
        XBTConfig.CANCEL_ACCOUNT_MODE = 0;
        AccountApi.sendRoleEvent("open_loginview_event", null, null);
        // No back arrow is shown on this screen; setViewVisibility finds it by the xb_iv_back id.
        this.setViewVisibility(View.GONE, "xb_iv_back");
    }

    @Override
    public final void setupEvents() {
        // Must run after initLayout, because these fields are null until then. The Naver and Kakao
        // buttons are not stored as fields, so bindClick finds them by id.
        quickLoginButton.setOnClickListener(new QuickLoginClickListener(this));
        googleLoginButton.setOnClickListener(new GoogleLoginClickListener(this));
        facebookButton.setOnClickListener(new FacebookLoginClickListener(this));
        appleLoginButton.setOnClickListener(new AppleLoginClickListener(this));
        accountLoginLayout.setOnClickListener(new AccountLoginClickListener(this));
        huaweiLoginButton.setOnClickListener(new HuaweiLoginClickListener(this));
        bindClick("ts_ll_bottom_ng", new NaverGameLoginClickListener(this));
        bindClick("ts_ll_bottom_kk", new KakaoLoginClickListener(this));
        agreeIcon.setOnClickListener(new AgreeToggleListener(this));
    }


    @Override
    public final void dismiss() {
        super.dismiss();
        // Clearing the instance lets the next getInstance build a new login dialog.
        if (XBTActivityOfFirstLogin.instance != null) {
            XBTActivityOfFirstLogin.instance = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false without calling the base method, so its back handling is skipped and
        // this key press does not close the login dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
