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
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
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
import com.alritor.param.XBTRoleParam;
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
    public LinearLayout guestLayout;
    public FrameLayout huaweiLoginButton;
    public FrameLayout appleLoginButton;
    // 是否同意服务条款
    public ImageView agreeIcon;
    public boolean agreeChecked = true;
    // 政策条款
    public TextView policyText;
    public static XBTActivityOfFirstLogin instance;

    public boolean extraFlag = false;

    public XBTActivityOfFirstLogin(Activity activity) {
        super(activity);
    }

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
        String str = XBTConfig.getGoogleClientId();
        // 判断谷歌登录注册信息是否有问题
        if (str == null || str.equals("") || str.equals("GOOGLE_CLIENT_ID")) {
            googleLoginButton.setVisibility(8);
        }
        huaweiLoginButton = findViewById(ResourcesUtil.getViewID(activity, "xb_huawei_login_btn"));
        String isHuaweiLogin = PlatformConfig.getInstance().getData("IS_HUAWEI_LOGIN", "false");
        LinearLayout easeLoginLayout = findViewById(ResourcesUtil.getViewID(activity, "xb_ll_ease"));
        guestLayout = findViewById(ResourcesUtil.getViewID(activity, "ts_ll_bottom_login_guest"));
        if (isHuaweiLogin == null || isHuaweiLogin.equals("") || isHuaweiLogin.equals("false")) {
            huaweiLoginButton.setVisibility(8);
            guestLayout.setVisibility(0);
        } else if (isHuaweiLogin.equals("true")) {
            easeLoginLayout.setVisibility(8);
            guestLayout.setVisibility(8);
            huaweiLoginButton.setVisibility(0);
        }

        //隐藏按钮
        facebookButton = findViewById(ResourcesUtil.getViewID(activity, "ts_ll_bottom_facebook"));
        String IS_OPEN_FACEBOOK = PlatformConfig.getInstance().getData("IS_OPEN_FACEBOOK", "false");
        if (IS_OPEN_FACEBOOK == null || IS_OPEN_FACEBOOK.equals("") || IS_OPEN_FACEBOOK.equals("false")) {
            facebookButton.setVisibility(8);
        } else if (IS_OPEN_FACEBOOK.equals("true")) {
            facebookButton.setVisibility(0);
        }
        FrameLayout nGameButton = findViewById(ResourcesUtil.getViewID(activity, "ts_ll_bottom_ng"));
        String sNID = PlatformConfig.getInstance().getData("NGLOGIN_CLIENT_ID", "");
        String sNKey = PlatformConfig.getInstance().getData("NGLOGIN_SECRET", "");
        if (sNID != null && !sNID.equals("") && sNKey != null && !sNKey.equals("")) {
            nGameButton.setVisibility(View.VISIBLE);
        } else {
            nGameButton.setVisibility(View.GONE);
        }

        FrameLayout KaKaoButton = findViewById(ResourcesUtil.getViewID(activity, "ts_ll_bottom_kk"));
        String KaKaoKey = PlatformConfig.getInstance().getData("KAKAO_APP_KEY", "");
        if (KaKaoKey != null && !KaKaoKey.equals("")) {
            KaKaoButton.setVisibility(View.VISIBLE);
        } else {
            KaKaoButton.setVisibility(View.GONE);
        }

        appleLoginButton = findViewById(ResourcesUtil.getViewID(activity, "ts_ll_bottom_apple"));
        String IS_APPLE_LOGIN = PlatformConfig.getInstance().getData("IS_APPLE_LOGIN", "");
        if (IS_APPLE_LOGIN != null && !IS_APPLE_LOGIN.equals("") && IS_APPLE_LOGIN.equals("true")) {
            appleLoginButton.setVisibility(View.VISIBLE);
        } else if (IS_APPLE_LOGIN.equals("false")) {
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
        SpannableStringBuilder ssb = new SpannableStringBuilder(policyTextOne);
        // 拼接隐私政策
        ssb.append(policyTextFour);
        // 隐私政策点击事件
        FirstLoginPrivacyPolicySpan privacyPolicySpan = new FirstLoginPrivacyPolicySpan(this);
        ssb.setSpan(privacyPolicySpan, policyTextOne.length(), policyTextOne.length() + policyTextFour.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 拼接服务条款
        ssb.append(policyTextThree);
        ssb.append(policyTextTwo);
        // 服务条款点击事件
        UserTermsSpan userTermsSpan = new UserTermsSpan(this);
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
        final LinearLayout linearLayout = new LinearLayout((Context)hostActivity);
        linearLayout.setOrientation(1);
        linearLayout.setGravity(1);
        linearLayout.addView(LayoutInflater.from((Context)hostActivity).inflate(ResourcesUtil.getLayoutId((Context)hostActivity, "xbt_activity_first_login"), (ViewGroup)null, false));
        this.setContentView((View)linearLayout);
        final ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        layoutParams.width = ScreenUtil.toDip((Context)hostActivity, 300.0f);
        layoutParams.height = ScreenUtil.toDip((Context)hostActivity, -2.0f);
        linearLayout.setOrientation(1);
        linearLayout.setLayoutParams(layoutParams);
        XBTLogUtil.d("\u5c55\u793aSDK\u4e3b\u754c\u9762");
        XBTConfig.CANCEL_ACCOUNT_MODE = 0;
        AccountApi.sendRoleEvent("open_loginview_event", (String)null, (XBTRoleParam)null);
        this.setViewVisibility(8, "xb_iv_back");
    }

    @Override
    public final void setupEvents() {
        quickLoginButton.setOnClickListener((View.OnClickListener)new QuickLoginClickListener(this));
        googleLoginButton.setOnClickListener((View.OnClickListener)new GoogleLoginClickListener(this));
        facebookButton.setOnClickListener((View.OnClickListener)new FacebookLoginClickListener(this));
        appleLoginButton.setOnClickListener((View.OnClickListener)new AppleLoginClickListener(this));
        guestLayout.setOnClickListener((View.OnClickListener)new AccountLoginClickListener(this));
        huaweiLoginButton.setOnClickListener((View.OnClickListener)new HuaweiLoginClickListener(this));
        bindClick("ts_ll_bottom_ng", new NaverGameLoginClickListener(this));
        bindClick("ts_ll_bottom_kk", new KakaoLoginClickListener(this));
        agreeIcon.setOnClickListener((View.OnClickListener)new AgreeToggleListener(this));
    }


    @Override
    public final void dismiss() {
        super.dismiss();
        if (XBTActivityOfFirstLogin.instance != null) {
            XBTActivityOfFirstLogin.instance = null;
        }
    }

    @Override
    public final boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        if (n == 4) {
            return false;
        }
        return super.onKeyDown(n, keyEvent);
    }

}
