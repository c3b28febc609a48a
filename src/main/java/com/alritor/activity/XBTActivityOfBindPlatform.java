/*
 * Offers ways to bind the current account to login platforms, showing each platform row only when
 * configuration supplies what that platform needs. bindData inflates the layout into a centered
 * vertical wrapper of width 300 and must come before initLayout, which finds the rows, shows the
 * user's nickname and sets each row's visibility. Google's client id comes from XBTConfig, and the
 * other checks read PlatformConfig keys with the given defaults. setupEvents and
 * bindClickListeners attach one listener per row plus switch-account and continue. getInstance
 * keeps one shared dialog on hostActivity, and dismiss clears it.
 */
package com.alritor.activity;

import app.listener.BindPlatformAppleListener;
import app.listener.BindPlatformKakaoListener;
import app.listener.BindPlatformGoogleListener;
import app.listener.BindPlatformFacebookListener;
import app.listener.BindPlatformHuaweiListener;
import app.listener.BindPlatformEmailListener;
import app.listener.BindPlatformContinueListener;
import app.listener.BindPlatformNaverListener;
import app.listener.SwitchAccountListener;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.PlatformConfig;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ScreenUtil;

public class XBTActivityOfBindPlatform extends XBTBaseDialogAct {
    public static XBTActivityOfBindPlatform instance = null;

    // 用户名
    public TextView usernameText;
    // 切换账号
    public TextView switchText;

    // 谷歌布局
    public RelativeLayout googleLayout;
    // facebook布局
    public RelativeLayout facebookLayout;
    // apple布局
    public RelativeLayout appleLayout;
    // 华为布局
    public RelativeLayout huaweiLayout;
    // kakao布局
    public RelativeLayout kakaoLayout;
    // naver布局
    public RelativeLayout naverLayout;
    // email布局
    public RelativeLayout emailLayout;

    // 按钮
    public Button continueButton;


    /**
     * Builds the dialog lazily on hostActivity. After dismiss the next call builds a new one, so
     * visibility is worked out again from the current configuration.
     */
    public static XBTActivityOfBindPlatform getInstance() {
        if (instance == null){
            synchronized (XBTActivityOfBindPlatform.class){
                if(instance == null){
                    instance = new XBTActivityOfBindPlatform(hostActivity);
                }
            }
        }
        return instance;
    }

    public XBTActivityOfBindPlatform(Activity context) {
        super(context);
    }

    @Override
    public final void initLayout() {
        // 用户名
        usernameText = (TextView) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_bind_username"));
        // When user data exists it must hold a nickname, because toString is called straight on
        // the lookup.
        if (XBTSdk.getInstance().getUserData() != null){
            usernameText.setText(XBTSdk.getInstance().getUserData().get("nickname").toString());
        }

        // 切换账号
        switchText = (TextView) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_bind_switch"));

        // 平台列表
        // google
        googleLayout = (RelativeLayout) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_rb_bind_google"));
        // facebook
        facebookLayout = (RelativeLayout) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_rb_bind_facebook"));
        // apple
        appleLayout = (RelativeLayout) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_rb_bind_apple"));
        // 华为
        huaweiLayout = (RelativeLayout) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_rb_bind_huawei"));
        // kakao
        kakaoLayout = (RelativeLayout) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_rb_bind_kakao"));
        // naver
        naverLayout = (RelativeLayout) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_rb_bind_naver"));
        // email
        emailLayout = (RelativeLayout) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_rb_bind_email"));

        // 按钮
        continueButton = (Button) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_btn_continue"));

        // google 是否显示
        String googleClientId = XBTConfig.getGoogleClientId();
        // Google shows only for a non-null, non-empty client id that is not the literal text
        // GOOGLE_CLIENT_ID. For example, an empty id hides the row.
        if (googleClientId != null && !googleClientId.equals("") && !googleClientId.equals("GOOGLE_CLIENT_ID")) {
            googleLayout.setVisibility(View.VISIBLE);
        } else {
            googleLayout.setVisibility(View.GONE);
        }

        // facebook 是否显示
        String facebookFlag = PlatformConfig.getInstance().getData("IS_OPEN_FACEBOOK", "false");
        if (facebookFlag != null && !facebookFlag.equals("") && !facebookFlag.equals("false")) {
            // "true" shows Facebook, and a null, empty or "false" value hides it.
            if (facebookFlag.equals("true")) {
                facebookLayout.setVisibility(View.VISIBLE);
            }
        }else{
            facebookLayout.setVisibility(View.GONE);
        }

        // apple 是否显示
        String isAppleLogin = PlatformConfig.getInstance().getData("IS_APPLE_LOGIN", "");
        // Apple shows only for the exact value "true". The default of "" and any other text, such
        // as "1", hide it.
        if (isAppleLogin != null && !isAppleLogin.equals("") && isAppleLogin.equals("true")) {
            appleLayout.setVisibility(View.VISIBLE);
        }else {
            appleLayout.setVisibility(View.GONE);
        }

        // 华为登录
        String huawei = PlatformConfig.getInstance().getData("IS_HUAWEI_LOGIN", "false");
        // Any non-empty value other than "false" counts as on: for example "1" shows Huawei and
        // also hides the email row. When Huawei is off, the email row keeps the layout's
        // visibility.
        if (huawei != null && !huawei.equals("") && !huawei.equals("false")) {
            emailLayout.setVisibility(View.GONE);
            huaweiLayout.setVisibility(View.VISIBLE);
        }else {
            huaweiLayout.setVisibility(View.GONE);
        }

        // kakao
        String kakaoAppKey = PlatformConfig.getInstance().getData("KAKAO_APP_KEY", "");
        // Kakao shows when any non-empty app key is set.
        if (kakaoAppKey != null && !kakaoAppKey.equals("")){
            kakaoLayout.setVisibility(View.VISIBLE);
        }else {
            kakaoLayout.setVisibility(View.GONE);
        }

        // Naver
        String naverClientId = PlatformConfig.getInstance().getData("NGLOGIN_CLIENT_ID", "");
        String naverSecret = PlatformConfig.getInstance().getData("NGLOGIN_SECRET", "");
        // Naver needs both a client id and a secret. If either is null or empty the row is hidden.
        if (naverClientId == null || naverClientId.equals("") || naverSecret == null || naverSecret.equals("")) {
            naverLayout.setVisibility(View.GONE);
        } else {
            naverLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void bindData() {
        LinearLayout rootLayout = new LinearLayout(hostActivity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        View view = inflater.inflate(ResourcesUtil.getLayoutId(hostActivity, "xbt_activity_bind_platform"), null, false);
        rootLayout.addView(view);

        setContentView(rootLayout);
        // Params are read after setContentView has attached the root. Before that they are null.
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = ScreenUtil.toDip(hostActivity, 300f);
        layoutParams.height = ScreenUtil.toDip(hostActivity, -2.0f);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(layoutParams);
    }

    @Override
    public final void bindClickListeners() {
        super.bindClickListeners();
        // Continue is wired here, after the base bindings. The platform rows are wired in
        // setupEvents.
        continueButton.setOnClickListener(new BindPlatformContinueListener(this));
    }

    @Override
    public final void setupEvents() {
        // 切换账号
        switchText.setOnClickListener(new SwitchAccountListener());
        // google
        googleLayout.setOnClickListener(new BindPlatformGoogleListener(this));
        // facebook
        facebookLayout.setOnClickListener(new BindPlatformFacebookListener(this));
        // apple
        appleLayout.setOnClickListener(new BindPlatformAppleListener(this));
        // 华为登录
        huaweiLayout.setOnClickListener(new BindPlatformHuaweiListener(this));
        // kakao
        kakaoLayout.setOnClickListener(new BindPlatformKakaoListener(this));
        // naver
        naverLayout.setOnClickListener(new BindPlatformNaverListener(this));
        // email
        emailLayout.setOnClickListener(new BindPlatformEmailListener());
    }

    /**
     * 销毁
     */
    @Override
    public final void dismiss() {
        super.dismiss();

        // Clearing the shared reference means the next getInstance builds a new dialog instead of
        // returning this closed one.
        if (instance != null){
            instance = null;
        }
    }
}
