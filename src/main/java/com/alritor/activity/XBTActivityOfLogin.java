/*
 * Builds the account login dialog as a lazily created singleton over the shared host activity.
 * bindData inflates the login layout into a fixed-width vertical container and shows the back
 * button. initLayout looks up the views, fills the account field from the last stored user and
 * builds the agreement text with two spans. setupEvents then attaches listeners, most of which are
 * given this dialog and work through its public fields. setupEvents reads passwordField, so
 * initLayout must have run first, and dismiss clears the singleton so the next getInstance builds
 * a new dialog.
 */
package com.alritor.activity;

import app.listener.AgreeCheckboxListener;
import app.listener.LoginBackListener;
import app.listener.LoginClearClickListener;
import app.listener.LoginPasswordVisibilityListener;
import app.listener.LoginPasswordWatcher;
import app.listener.LoginSubmitClickListener;
import app.listener.PrivacyPolicySpan;
import app.listener.ServiceTermsSpan;
import app.listener.LoginRegisterEmailListener;
import app.listener.LoginFindPasswordListener;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.ClearButtonVisibilityWatcher;
import app.dialog.ClearTextListener;
import app.dialog.FocusVisibilityListener;

import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.DataUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ScreenUtil;
import com.alritor.utils.XBTLogUtil;

import model.UserData;

/**
 * 账号登录界面
 */
public class XBTActivityOfLogin extends XBTBaseDialogAct {

	// 单例对象
	public static XBTActivityOfLogin instance;
	
	/**
	 * These views are assigned in initLayout and are null before it runs; listeners that are given
	 * this dialog can reach them.
	 */
	public EditText accountField;
	public EditText passwordField;
	public ImageView clearAccountButton;
	public ImageView passwordHideButton;
	public ImageView agreeButton;
	public TextView  policyText;
	/**
	 * State of the agreement checkbox; initLayout sets it back to true, and AgreeCheckboxListener
	 * gets this dialog, so it can reach this flag.
	 */
	public boolean agreeChecked = true;
	
	/**
	 * Uses double-checked lazy creation on the static hostActivity, which must be set before the
	 * first call; after dismiss the next call builds a new dialog.
	 */
	public static XBTActivityOfLogin getInstance() {
		if (instance == null) {
			synchronized (XBTActivityOfLogin.class) {
				if (instance == null) {
					instance = new XBTActivityOfLogin(hostActivity);
				}
			}
		}
		return instance;
	}
	
	public XBTActivityOfLogin(Activity activity) {
		super(activity);
	}
	
	@Override
	public final void bindData(){
		LinearLayout dialog = new LinearLayout(hostActivity);
		dialog.setOrientation(LinearLayout.VERTICAL);
		dialog.setGravity(Gravity.CENTER_HORIZONTAL);
		// The inflated layout sits inside a new LinearLayout so that the width below is set on
		// this outer container.
		final View contentView = LayoutInflater.from(hostActivity).inflate(ResourcesUtil.getLayoutId(hostActivity,"xbt_activity_login"),null,false);
		dialog.addView(contentView);
		setContentView(dialog);
		
		// The container's params are read back after setContentView, changed, and set again; the
		// width comes from passing 300 through ScreenUtil.toDip.
		ViewGroup.LayoutParams param = dialog.getLayoutParams();    
        param.width = ScreenUtil.toDip(hostActivity,300.0F);    
        param.height = ScreenUtil.toDip(hostActivity,-2.0F);
        dialog.setOrientation(LinearLayout.VERTICAL);
        dialog.setLayoutParams(param);
        
        setViewVisibility(View.VISIBLE, "xb_iv_back");   // 显示返回按钮
	}
	
	@Override
	public final void setupEvents() {
		// Each bindClick pairs a view name from the layout with a listener; the listeners given
		// this dialog act on its fields.
		bindClick("xb_account_login_back",new LoginBackListener());  // 后退按钮监听事件
		bindClick("xb_login_account_btn",new LoginSubmitClickListener(this));  // 登录按钮监听事件
		bindClick("xb_iv_login_account_delete",new LoginClearClickListener(this));  // 删除账号内容按钮监听事件
		// passwordField is assigned in initLayout; if this method ran first, it would still be
		// null here.
		passwordField.addTextChangedListener(new LoginPasswordWatcher(this));  // 密码编辑框TextWatcher
		bindClick("xb_iv_login_password_hide",new LoginPasswordVisibilityListener(this));  // 隐藏密码框按钮监听事件
		bindClick("xb_tv_login_password_find", new LoginFindPasswordListener());  // 找回密码按钮监听事件
		bindClick("xb_tv_register_email",new LoginRegisterEmailListener());  // 邮箱注册按钮监听事件
		bindClick("xb_iv_agree", new AgreeCheckboxListener(this));  // 用户协议按钮监听事件
	}
	
	@Override
	public final void initLayout() {
		final Activity act = hostActivity;
		// 账号输入框
		accountField = (EditText)findViewById(ResourcesUtil.getViewID(act,"xb_et_login_account"));
		// Fetches the last user's stored data through the SDK's activity rather than hostActivity;
		// a null result leaves the account field empty.
		UserData userData = DataUtil.getInstance(XBTSdk.getInstance().getActivity()).getLastUserData();
		XBTLogUtil.i("xbLoginActivity userdata: " + userData);
		if(userData != null && !userData.equals("")){
			XBTLogUtil.i("xbLoginActivity username: " + userData.get("nickname").toString());
			// Account types "1" and "3" with a non-empty email show the email; every other case
			// shows the nickname. For example, type "3" with email "" falls back to the nickname.
			if((userData.getAccountType().equals("1") || userData.getAccountType().equals("3")) && userData.getEmail() != null && !userData.getEmail().equals("")){
				accountField.setText(userData.getEmail());
			}else{
				accountField.setText(userData.get("nickname").toString());
			}
		}
		clearAccountButton = (ImageView) findViewById(ResourcesUtil.getViewID(act, "xb_iv_login_account_delete"));   // 删除内容按钮
		// 删除按钮默认隐藏，并绑定输入框的点击、输入和焦点监听
		clearAccountButton.setVisibility(View.GONE);
		clearAccountButton.setOnClickListener(new ClearTextListener(accountField));
		accountField.addTextChangedListener(new ClearButtonVisibilityWatcher(accountField, clearAccountButton));
		accountField.setOnFocusChangeListener(new FocusVisibilityListener(accountField, clearAccountButton));
		// 密码输入框
		passwordField = (EditText) findViewById(ResourcesUtil.getViewID(act, "xb_et_login_password"));
		passwordHideButton = (ImageView) findViewById(ResourcesUtil.getViewID(act, "xb_iv_login_password_hide"));
		// 找回密码、邮箱注册、登录按钮
		final RelativeLayout passwordReset = (RelativeLayout) findViewById(ResourcesUtil.getViewID(act, "xb_tv_login_password_find"));
		final RelativeLayout emailRegister = (RelativeLayout) findViewById(ResourcesUtil.getViewID(act, "xb_tv_register_email"));
		final RelativeLayout loginButton = (RelativeLayout) findViewById(ResourcesUtil.getViewID(act, "xb_login_account_btn"));
		agreeButton = (ImageView) findViewById(ResourcesUtil.getViewID(act, "xb_iv_agree"));
		// 标题
		final TextView title = (TextView) findViewById(ResourcesUtil.getViewID(act, "xb_tv_title"));
		title.setText(ResourcesUtil.getStringId(act, "xb_account_login_title"));
		
		// 用户协议TextView
		policyText = (TextView) findViewById(ResourcesUtil.getViewID(act, "xb_tv_policy_message"));
		String text1 = ResourcesUtil.getStringFormResouse(act,"xb_agree_tv_first");
		String text2 = ResourcesUtil.getStringFormResouse(act,"xb_agree_tv_two");
		String text3 = ResourcesUtil.getStringFormResouse(act,"xb_agree_tv_three");
		String text4 = ResourcesUtil.getStringFormResouse(act,"xb_agree_tv_four");
		String text5 = ResourcesUtil.getStringFormResouse(act,"xb_agree_tv_five");
		// The pieces are appended in the order text1, text4, text3, text2, text5, so each span
		// starts at the summed length of the pieces before it.
		SpannableStringBuilder ssb = new SpannableStringBuilder(text1);
		ssb.append(text4);
		PrivacyPolicySpan span = new PrivacyPolicySpan();
		// For example, with text1 of 10 chars and text4 of 8, the privacy span covers 10..18.
		int text4_start = text1.length();
		int text4_end = text4_start + text4.length();
		ssb.setSpan(span, text4_start, text4_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	
		ssb.append(text3);
		ssb.append(text2);
		ServiceTermsSpan span1 = new ServiceTermsSpan();
		// For example, with text1 of 10 chars, text4 of 8, text3 of 3 and text2 of 6, the terms
		// span covers 21..27.
		int text2_start = text1.length() + text4.length() + text3.length();
		int text2_end = text2_start + text2.length();
		ssb.setSpan(span1, text2_start, text2_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		ssb.append(text5);
		// LinkMovementMethod passes taps inside the text on to clickable spans; without it, taps
		// on the spans would not reach them.
		policyText.setMovementMethod(LinkMovementMethod.getInstance());   
		policyText.setText(ssb);
		// A fully transparent highlight means a tapped span shows no colored background.
		policyText.setHighlightColor(Color.parseColor("#00000000"));
		agreeChecked = true;
	}

	/**
	 * Setting instance to null after super.dismiss lets getInstance build a fresh dialog next
	 * time.
	 */
	@Override
	public final void dismiss() {
		super.dismiss();
		if (instance != null) {
			instance = null;   // 销毁单例对象
		}
	}
	
}
