/*
 * Shows the email registration dialog as a lazily created singleton. bindData inflates the
 * register layout into a fixed-width container. setupEvents registers a RegisterEmailCallback for
 * this dialog in XBTConfig and creates the resend-code countdown handler. initLayout looks up the
 * inputs, builds the agreement text with two spans, and attaches watchers and click listeners that
 * are given this dialog and work through its public fields. dismiss treats a countdownSeconds
 * value below 60 as a running countdown and stops it, clears the singleton, and removes the global
 * callback only while it still belongs to this dialog.
 */
package com.alritor.activity;

import app.listener.ClearEmailListener;
import app.listener.RegisterEmailBackListener;
import app.listener.EmailInputTextWatcher;
import app.listener.EmailPasswordToggleListener;
import app.listener.PasswordFieldWatcher;
import app.listener.PasswordToggleListener;
import app.listener.RegisterEmailPrivacyPolicySpan;
import app.listener.RegisterAgreeListener;
import app.listener.RegisterEmailCallback;
import app.listener.RegisterEmailSendClickListener;
import app.listener.RegisterFormWatcher;
import app.listener.RegisterSubmitListener;
import app.listener.ResendCodeCountdownHandler;
import app.listener.RegisterEmailServiceTermsSpan;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.ClearButtonVisibilityWatcher;
import app.dialog.ClearTextListener;
import app.dialog.FocusVisibilityListener;

import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.config.XBTConfig;
import com.alritor.utils.AppUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ScreenUtil;

/**
 * 邮件注册界面
 */
public class XBTActivityOfRegisterEmail extends XBTBaseDialogAct {

	// 单例对象
	public static XBTActivityOfRegisterEmail instance;
	
	/**
	 * Every view field is assigned in initLayout and stays null before it runs.
	 */
	public EditText emailField;
	public EditText verificationCodeField;
	public EditText newPasswordField;
	public EditText againPasswordField;
	public ImageView emailDeleteButton;
	public ImageView passwordHideButton;
	public ImageView againPasswordHideButton;
	public ImageView agreeButton;
	public TextView  policyText;
	public TextView  sendCodeText;
	public boolean agreeChecked = true;
	/**
	 * Starts at 60 and is not changed in this class; dismiss treats any value below 60 as a
	 * countdown still running.
	 */
	public int countdownSeconds = 60;   // 倒计时60秒
	/**
	 * Created in setupEvents and null until then, which is why dismiss checks it before removing
	 * messages.
	 */
	public ResendCodeCountdownHandler countdownHandler = null;  // 处理倒计时的Handler对象
	
	/**
	 * Lazy singleton built on the static hostActivity; dismiss sets instance back to null, so the
	 * next call builds a fresh dialog.
	 */
	public static XBTActivityOfRegisterEmail getInstance() {
		if (instance == null) {
			synchronized (XBTActivityOfRegisterEmail.class) {
				if (instance == null) {
					instance = new XBTActivityOfRegisterEmail(hostActivity);
				}
			}
		}
		return instance;
	}
	
	public XBTActivityOfRegisterEmail(Activity activity) {
		super(activity);
	}

	@Override
	public final void bindClickListeners(){
		// Keeps the base bindings and adds a listener for the back button, which bindData makes
		// visible.
		super.bindClickListeners();
		bindClick("xb_iv_back",new RegisterEmailBackListener());
	}
	
	/**
	 * 绑定数据
	 */
	@Override
	public final void bindData(){
		// Wraps the register layout in a vertical container whose width comes from passing 300
		// through ScreenUtil.toDip.
		LinearLayout dialog = new LinearLayout(hostActivity);
		dialog.setOrientation(LinearLayout.VERTICAL);
		dialog.setGravity(Gravity.CENTER_HORIZONTAL);
		final View contentView = LayoutInflater.from(hostActivity).inflate(ResourcesUtil.getLayoutId(hostActivity,"xbt_activity_register_email_v2"),null,false);
		dialog.addView(contentView);
		setContentView(dialog);
		
		ViewGroup.LayoutParams param = dialog.getLayoutParams();    
        param.width = ScreenUtil.toDip(hostActivity,300.0F);     
        param.height = ScreenUtil.toDip(hostActivity,-2.0F);
        dialog.setOrientation(LinearLayout.VERTICAL);
        dialog.setLayoutParams(param);
        
        setViewVisibility(View.VISIBLE, "xb_iv_back");   // 显示返回按钮
	}
	
	@Override
	public final void setupEvents() {
        // This registers the callback in XBTConfig; dismiss takes it out again while it is still this dialog's.
        XBTConfig.setBindEmailCodeListener(new RegisterEmailCallback(this));  // 设置监听事件
        // Is given this dialog; dismiss removes its message 0 if a countdown has started.
        countdownHandler = new ResendCodeCountdownHandler(this);   // 初始化处理倒计时的Handler对象
	}
	
	@Override
	public final void initLayout() {
		final Activity act = hostActivity;

		// 邮箱注册标题
		final TextView titleView = (TextView) findViewById(ResourcesUtil.getViewID(act, "xb_tv_title"));
		titleView.setText(ResourcesUtil.getStringFormResouse(act,"xb_new_register_title"));
		
		emailField = (EditText) findViewById(ResourcesUtil.getViewID(act,"xb_edt_register_email"));
		verificationCodeField = (EditText) findViewById(ResourcesUtil.getViewID(act,"xb_edt_verification_code"));  // 验证码输入框
		sendCodeText = (TextView) findViewById(ResourcesUtil.getViewID(act,"xb_tv_send_verification_code"));  // 发送验证码文本
		newPasswordField = (EditText) findViewById(ResourcesUtil.getViewID(act, "xb_et_newpassword"));   // 新密码输入框
		againPasswordField = (EditText) findViewById(ResourcesUtil.getViewID(act, "xb_et_again_newpassword"));  // 再次输入新密码输入框
		emailDeleteButton = (ImageView) findViewById(ResourcesUtil.getViewID(act, "xb_iv_email_delete"));
		passwordHideButton = (ImageView) findViewById(ResourcesUtil.getViewID(act, "xb_iv_register_email_password_hide"));
		againPasswordHideButton = (ImageView) findViewById(ResourcesUtil.getViewID(act, "xb_iv_register_again_email_password_hide"));
		agreeButton = (ImageView) findViewById(ResourcesUtil.getViewID(act, "xb_iv_agree"));
		
		// 用户协议TextView
		policyText = (TextView) findViewById(ResourcesUtil.getViewID(act, "xb_tv_policy_message"));
		// The pieces are appended in the order text1, text4, text3, text2, text5, so each span
		// starts at the summed length of the pieces before it.
		String text1 = ResourcesUtil.getStringFormResouse(act,"xb_agree_tv_first");
		String text2 = ResourcesUtil.getStringFormResouse(act,"xb_agree_tv_two");
		String text3 = ResourcesUtil.getStringFormResouse(act,"xb_agree_tv_three");
		String text4 = ResourcesUtil.getStringFormResouse(act,"xb_agree_tv_four");
		String text5 = ResourcesUtil.getStringFormResouse(act,"xb_agree_tv_five");
		SpannableStringBuilder ssb = new SpannableStringBuilder(text1);
		ssb.append(text4);
		RegisterEmailPrivacyPolicySpan span = new RegisterEmailPrivacyPolicySpan();
		int text4_start = text1.length();
		int text4_end = text4_start + text4.length();
		// For example, with text1 of 10 chars and text4 of 8, the privacy span covers 10..18.
		ssb.setSpan(span, text4_start, text4_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	
		ssb.append(text3);
		ssb.append(text2);
		RegisterEmailServiceTermsSpan span1 = new RegisterEmailServiceTermsSpan();
		// For example, with text1 of 10 chars, text4 of 8, text3 of 3 and text2 of 6, the terms
		// span covers 21..27.
		int text2_start = text1.length() + text4.length() + text3.length();
		int text2_end = text2_start + text2.length();
		ssb.setSpan(span1, text2_start, text2_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		ssb.append(text5);
		// Lets taps inside the text reach clickable spans; the transparent highlight below hides
		// the tap background.
		policyText.setMovementMethod(LinkMovementMethod.getInstance());   
		policyText.setText(ssb);
		policyText.setHighlightColor(Color.parseColor("#00000000"));
		
		// Only English and Thai shrink the hints of the three fields; lang must be non-null, or
		// equals throws.
		final String lang = AppUtil.getSdkLanguage();
		if (lang.equals("en") || lang.equals("th")) {
			shrinkHint(emailField);
			shrinkHint(newPasswordField);
			shrinkHint(againPasswordField);
		}
		
		// 删除按钮默认隐藏，并绑定输入框的点击、输入和焦点监听
		emailDeleteButton.setVisibility(View.GONE);
		emailDeleteButton.setOnClickListener(new ClearTextListener(emailField));
		emailField.addTextChangedListener(new ClearButtonVisibilityWatcher(emailField, emailDeleteButton));
		emailField.setOnFocusChangeListener(new FocusVisibilityListener(emailField, emailDeleteButton));
		// This is a second watcher on the same field; both run on every text change, in the order
		// they were added.
		emailField.addTextChangedListener(new EmailInputTextWatcher(this));  // 邮箱编辑框TextWatcher
		sendCodeText.setOnClickListener(new RegisterEmailSendClickListener(this));  // 发送验证码文本监听事件
		newPasswordField.addTextChangedListener(new PasswordFieldWatcher(this));   // 新密码输入框TextWatcher
		againPasswordField.addTextChangedListener(new RegisterFormWatcher(this));  // 再次输入新密码输入框TextWatcher
		bindClick("xb_iv_email_delete",new ClearEmailListener(this));   // 删除邮箱内容按钮监听事件
		bindClick("xb_iv_register_email_password_hide",new EmailPasswordToggleListener(this));  // 隐藏新密码框按钮监听事件
		bindClick("xb_iv_register_again_email_password_hide",new PasswordToggleListener(this));  // 隐藏再次输入新密码框按钮监听事件
		bindClick("xb_btn_login",new RegisterSubmitListener(this));  // 注册按钮监听事件
		bindClick("xb_iv_agree", new RegisterAgreeListener(this));  // 用户协议按钮监听事件
		// The checkbox state starts checked each time the layout is set up.
		agreeChecked = true;
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		// A value below 60 means the countdown has ticked; removing message 0 stops further ticks
		// once the dialog is gone.
		if(countdownSeconds < 60){
			if (countdownHandler != null)
				countdownHandler.removeMessages(0);
		}
		if (instance != null) {
			instance = null;    // 销毁单例对象
		}
		// Clears the global callback only while it still points at this dialog, so a callback
		// registered later by a newer dialog is not wiped.
		if (XBTConfig.getBindEmailCodeListener() instanceof RegisterEmailCallback
				&& ((RegisterEmailCallback) XBTConfig.getBindEmailCodeListener()).email == this) {
			XBTConfig.setBindEmailCodeListener(null);
		}
	}

}
