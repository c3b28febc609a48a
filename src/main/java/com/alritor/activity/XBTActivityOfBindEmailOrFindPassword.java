/*
 * Builds one dialog for two email flows. The public type field, "reset_pwd" or "bind_email",
 * chooses the title and button text, and must be set before initLayout runs. bindData wraps the
 * inflated form in a centered vertical LinearLayout of width 300 and sets it as content, and
 * initLayout then finds the email, code and password fields. setupEvents attaches watchers and
 * click listeners that each get this dialog and work through its public fields, and registers
 * result callbacks on XBTConfig. dismiss stops the countdown and clears the shared instance, and
 * the back key is blocked so the dialog cannot be closed that way.
 */
package com.alritor.activity;

import app.listener.BindEmailActionClickListener;
import app.listener.BindEmailCallback;
import app.listener.BindEmailPasswordVisibilityListener;
import app.listener.BindEmailPasswordWatcher;
import app.listener.BindFormTextWatcher;
import app.listener.BindSubmitTextWatcher;
import app.listener.ClearInputListener;
import app.listener.CountdownHandler;
import app.listener.FindPasswordVisibilityListener;
import app.listener.FindPasswordWatcher;
import app.listener.NoOpCallback;
import app.listener.PasswordSubmitClickListener;
import app.listener.SendEmailCodeClickListener;
import app.listener.VerifyCodeCallback;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.ClearButtonVisibilityWatcher;
import app.dialog.ClearTextListener;
import app.dialog.FocusVisibilityListener;

import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.config.XBTConfig;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ScreenUtil;

public class XBTActivityOfBindEmailOrFindPassword extends XBTBaseDialogAct {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built dialog.
     */
    public static volatile XBTActivityOfBindEmailOrFindPassword instance = null;

    // 界面类型，reset_pwd/bind_email
    public String type;

    // 标题
    public TextView titleText;

    // 邮箱
    public EditText emailEdit;
    // 邮箱清空按钮
    public ImageView clearEmailIcon;

    // 验证码
    public EditText codeEdit;
    // 发送邮箱验证码
    public TextView sendCodeText;

    // 密码
    public EditText passwordEdit;
    // 密码隐藏按钮
    public ImageView passwordHideIcon;

    // 再次输入密码
    public EditText passwordAgainEdit;
    // 再次输入密码隐藏按钮
    public ImageView passwordAgainHideIcon;

    // 确认按钮
    public RelativeLayout findButton;
    public TextView findText;

    // 倒计时Handler
    public CountdownHandler countdownHandler = null;

    // 等待时间，默认60s
    public int countdownSeconds = 60;

    /**
     * Builds the dialog lazily on hostActivity. After dismiss nulls instance, the next call makes
     * a new dialog, so type must be set again.
     */
    public static XBTActivityOfBindEmailOrFindPassword getInstance() {
        if (instance == null) {
            synchronized (XBTActivityOfBindEmailOrFindPassword.class){
                if (instance == null){
                    instance = new XBTActivityOfBindEmailOrFindPassword(hostActivity);
                }
            }
        }
        return instance;
    }

    public XBTActivityOfBindEmailOrFindPassword(Activity context) {
        super(context);
    }

    /**
     * 初始化控件
     */
    @Override
    public final void initLayout() {
        // 标题
        titleText = (TextView) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_tv_title"));
        // 按钮文本
        findText = (TextView) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_email_tv_find"));
        // Called from the type set by the caller, so the same layout serves both flows and only
        // these two texts differ.
        if (type.equals("reset_pwd")){
            titleText.setText(ResourcesUtil.getStringFormResouse(hostActivity, "xb_find_password"));
            findText.setText(ResourcesUtil.getStringFormResouse(hostActivity, "xb_sure"));
        }else if(type.equals("bind_email")){
            titleText.setText(ResourcesUtil.getStringFormResouse(hostActivity, "xb_float_bind_email_title"));
            findText.setText(ResourcesUtil.getStringFormResouse(hostActivity, "xb_register_and_bind"));
        }

        // 邮箱、邮箱验证码输入框
        emailEdit = (EditText)findViewById(ResourcesUtil.getViewID(hostActivity, "xb_email_edt_email"));
        // The clear icon starts hidden. The watcher and focus listener below are each given the
        // field and the icon, and the click listener is given the field to clear.
        clearEmailIcon = (ImageView) findViewById(ResourcesUtil.getViewID(hostActivity,"xb_iv_account_delete"));
        clearEmailIcon.setVisibility(View.GONE);
        clearEmailIcon.setOnClickListener(new ClearTextListener(emailEdit));
        // emailEdit gets a second text watcher, BindFormTextWatcher, in setupEvents, so both run
        // on every edit of the email.
        emailEdit.addTextChangedListener(new ClearButtonVisibilityWatcher(emailEdit, clearEmailIcon));
        emailEdit.setOnFocusChangeListener(new FocusVisibilityListener(emailEdit, clearEmailIcon));

        codeEdit = (EditText) findViewById(ResourcesUtil.getViewID(hostActivity,"xb_email_edt_verification_code"));
        sendCodeText = (TextView) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_email_tv_send_verification_code"));

        // 密码、再次输入密码
        passwordEdit = (EditText) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_bind_email_et_password"));
        passwordHideIcon = (ImageView) findViewById(ResourcesUtil.getViewID(hostActivity,"xb_email_iv_password_hide"));

        passwordAgainHideIcon = (ImageView) findViewById(ResourcesUtil.getViewID(hostActivity,"xb_email_iv_again_password_hide"));
        passwordAgainEdit = (EditText) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_bind_email_et_password_again"));

        findButton = (RelativeLayout)findViewById(ResourcesUtil.getViewID(hostActivity, "xb_email_btn_find"));
    }

    @Override
    public final void bindData() {
        // Wrapping the inflated view in a new vertical, centered LinearLayout gives a root whose
        // size can be set below.
        LinearLayout rootLayout = new LinearLayout(hostActivity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        View view = inflater.inflate(ResourcesUtil.getLayoutId(hostActivity, "xbt_activity_bind_email"), null, false);
        rootLayout.addView(view);

        setContentView(rootLayout);
        // Layout params are read only after setContentView. A newly created view has no params
        // until it is attached, so reading them earlier would return null.
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        // Width comes from ScreenUtil.toDip with 300. The height value is passed through the same
        // call.
        layoutParams.width = ScreenUtil.toDip(hostActivity, 300F);
        layoutParams.height = ScreenUtil.toDip(hostActivity, -2.0F);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(layoutParams);
    }

    @Override
    public final void bindClickListeners() {
        // The base bindings run first, then the back icon and both eye icons get listeners that
        // each hold this dialog.
        super.bindClickListeners();

        bindClick("xb_iv_back", new BindEmailActionClickListener(this));
        bindClick("xb_email_iv_password_hide", new BindEmailPasswordVisibilityListener(this));
        bindClick("xb_email_iv_again_password_hide", new FindPasswordVisibilityListener(this));
    }

    @Override
    public final void setupEvents() {
        // A View keeps one click listener, so if bindClick uses setOnClickListener this replaces
        // the ClearTextListener set on the same icon in initLayout.
        bindClick("xb_iv_account_delete", new ClearInputListener(this));

        // 获取绑定邮箱验证码回调
        XBTConfig.setBindEmailCodeListener(new VerifyCodeCallback(this));
        // 确认绑定邮箱成功回调、失败回调
        XBTConfig.setVerifyEmailCPListener(new BindEmailCallback(this));
        // 重置密码
        XBTConfig.setForgetAccountListener(new NoOpCallback());

        // 倒计时handler
        countdownHandler = new CountdownHandler(this);
        // 邮箱
        emailEdit.addTextChangedListener(new BindFormTextWatcher(this));
        // 验证码
        codeEdit.addTextChangedListener(new BindSubmitTextWatcher(this));
        // 发送邮箱验证码
        sendCodeText.setOnClickListener(new SendEmailCodeClickListener(this));

        // 确认按钮
        findButton.setOnClickListener(new PasswordSubmitClickListener(this));
        passwordEdit.addTextChangedListener(new BindEmailPasswordWatcher(this));
        passwordAgainEdit.addTextChangedListener(new FindPasswordWatcher(this));

        // Send-code and confirm start disabled, and confirm gets the not-clickable background,
        // until another step makes them clickable again.
        sendCodeText.setClickable(false);
        findButton.setClickable(false);
        findButton.setBackgroundResource(ResourcesUtil.getDrawableId(hostActivity,"xbt_allow_click_no"));
    }

    /**
     * 销毁
     */
    @Override
    public final void dismiss() {
        super.dismiss();

        if(countdownHandler != null){
            // Only messages with what 0 are removed, so no pending countdown tick runs on the
            // closed dialog.
            countdownHandler.removeMessages(0);
            countdownHandler = null;
        }

        if (instance != null){
            instance = null;
        }
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as unhandled and super is not called, so the dialog's own back handling
        // never starts. Every other key goes to super as usual.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
