/*
 * Builds a security-verification dialog for cancelling the platform account, and lets callers
 * reach it through a lazily created shared instance. bindData installs the layout and hides the
 * back arrow. initLayout finds the views in that layout, logs an exposure event and shows only the
 * radio button that matches XBTConfig.nowLoginType. setupEvents and bindClickListeners attach
 * click and check listeners, and three of the four listeners receive this dialog. dismiss clears
 * the shared instance, so the next getInstance call builds a new dialog.
 */
package com.alritor.activity;

import app.listener.AccountTypeCheckListener;
import app.listener.CancelAccountConfirmListener;
import app.listener.CancelVerificationClickListener;
import app.listener.CancelPlatformAccountBackListener;

import account.AccountApi;

import analytics.AnalyticsManager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.config.XBTConfig;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * 注销平台账号
 */
public class XBTActivityOfCancelPlatformAccount extends XBTBaseDialogAct {

	/**
	 * Shared instance built by getInstance and reset to null by dismiss; null means no dialog is
	 * currently held.
	 */
	public static XBTActivityOfCancelPlatformAccount instance;
	public LinearLayout rootLayout;
	public TextView titleView;
	public RadioGroup bindAccountGroup;
	public RadioButton emailRadio;
	public RadioButton googleRadio;
	public RadioButton appleRadio;
	public RadioButton facebookRadio;
	public RadioButton naverRadio;
	public RadioButton kakaoRadio;
	public RadioButton huaweiRadio;
	public Button sureButton;

	/**
	 * Radio buttons shown by initLayout, in the order they were added. The list is cleared and
	 * refilled on each initLayout call, and the if-else chain there always leaves exactly one
	 * entry.
	 */
	public final ArrayList visibleRadios = new ArrayList<>();
	/**
	 * Starts as null; nothing in this class assigns it.
	 */
	public RadioButton selectedRadio = null;

	public XBTActivityOfCancelPlatformAccount(Activity activity) {
		super(activity);
	}

	/**
	 * Double-checked locking: the outer null test skips the lock once the dialog exists, and the
	 * inner test stops two threads from both constructing one. The dialog keeps the
	 * XBTBaseDialog.hostActivity that was current when it was first created.
	 */
	public static XBTActivityOfCancelPlatformAccount getInstance() {
		if (null == instance) {
			synchronized (XBTActivityOfCancelPlatformAccount.class) {
				if (null == instance) {
					instance = new XBTActivityOfCancelPlatformAccount(XBTBaseDialog.hostActivity);
				}
			}
		}
		return instance;
	}

	/**
	 * Every lookup here searches the layout set in bindData. A view id that is not found gives
	 * null, and the setPadding or setText call that follows then throws.
	 */
	@Override
	public final void initLayout() {
		AnalyticsManager.getInstance().setEvent("security_verification_popup_exp");
		// Needs a uid entry in the user data; a missing key makes toString throw before any view
		// is set up.
		AccountApi.sendEventLog("security_verification_popup_exp", XBTConfig.getInstance().getUserData().get("uid").toString(), null, null);
		rootLayout = (LinearLayout) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_email_ll_root"));

		TextView textView = (TextView) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_tv_title"));
		textView.setText(ResourcesUtil.getStringFormResouse(hostActivity, "xb_safety_certificate"));

		// 标题
		int titleStringId = ResourcesUtil.getStringId(hostActivity, "xb_safety_certificate");
		// setViewVisibility is called only while titleView is still null, so a reused instance
		// keeps the title view it found first.
		if (titleView == null) {
			titleView = (TextView) setViewVisibility(View.VISIBLE, "xb_tv_title");
		}
		if (titleView != null) {
			titleView.setText(titleStringId);
		}

		bindAccountGroup = (RadioGroup) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_rg_bind_account"));
		// One left padding of 12 dp, converted to pixels, is applied to every radio button below.
		int emailRadioPadding = ScreenUtil.dip2px(hostActivity, 12.0f);
		emailRadio = (RadioButton) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_rb_bind_email"));
		emailRadio.setPadding(emailRadioPadding, 0, 0, 0);

		appleRadio = (RadioButton) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_rb_bind_apple"));
		appleRadio.setPadding(emailRadioPadding, 0, 0, 0);

		facebookRadio = (RadioButton) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_rb_bind_facebook"));
		facebookRadio.setPadding(emailRadioPadding, 0, 0, 0);

		googleRadio = (RadioButton) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_rb_bind_google"));
		googleRadio.setPadding(emailRadioPadding, 0, 0, 0);

		kakaoRadio = (RadioButton) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_rb_bind_kakao"));
		kakaoRadio.setPadding(emailRadioPadding, 0, 0, 0);

		naverRadio = (RadioButton) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_rb_bind_naver"));
		naverRadio.setPadding(emailRadioPadding, 0, 0, 0);

		huaweiRadio = (RadioButton) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_rb_bind_huawei"));
		huaweiRadio.setPadding(emailRadioPadding, 0, 0, 0);

		sureButton = (Button) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_btn_cpa_sure"));
		// The confirm button starts with the drawable named xbt_allow_click_no.
		int sureButtonID = ResourcesUtil.getDrawableId(hostActivity, "xbt_allow_click_no");
		sureButton.setBackgroundResource(sureButtonID);


		// 清空列表数据
		visibleRadios.clear();

		// 垂直偏移
		int marginTop = ScreenUtil.dip2px(hostActivity, 35.0f);
		// 水平偏移
		int marginLeft = ScreenUtil.dip2px(hostActivity, 182.0f);
		int marginStartTop = ScreenUtil.dip2px(hostActivity, 25.0f);
		int marginStartLeft = ScreenUtil.dip2px(hostActivity, 25.0f);

		// All radios are hidden first so that only the one picked below ends up visible, even when
		// the instance is reused.
		googleRadio.setVisibility(View.GONE);
		appleRadio.setVisibility(View.GONE);
		facebookRadio.setVisibility(View.GONE);
		naverRadio.setVisibility(View.GONE);
		kakaoRadio.setVisibility(View.GONE);
		huaweiRadio.setVisibility(View.GONE);
		emailRadio.setVisibility(View.GONE);
		// equals is called on nowLoginType, so a null value throws here. Any type not matched
		// below, email included, falls through to the email radio.
		if(XBTConfig.nowLoginType.equals("google")){
			visibleRadios.add(googleRadio);
			googleRadio.setVisibility(View.VISIBLE);
		}else if(XBTConfig.nowLoginType.equals("apple") | XBTConfig.nowLoginType.equals("firebaseApple")){
			visibleRadios.add(appleRadio);
			appleRadio.setVisibility(View.VISIBLE);
		}else if(XBTConfig.nowLoginType.equals("facebook")){
			visibleRadios.add(facebookRadio);
			facebookRadio.setVisibility(View.VISIBLE);
		}else if(XBTConfig.nowLoginType.equals("naver")){
			visibleRadios.add(naverRadio);
			naverRadio.setVisibility(View.VISIBLE);
		}else if(XBTConfig.nowLoginType.equals("kakao")){
			visibleRadios.add(kakaoRadio);
			kakaoRadio.setVisibility(View.VISIBLE);
		}else if (XBTConfig.nowLoginType.equals("huaWei")){
			visibleRadios.add(huaweiRadio);
			huaweiRadio.setVisibility(View.VISIBLE);
		}else{
			visibleRadios.add(emailRadio);
			emailRadio.setVisibility(View.VISIBLE);
		}

		// Positions count from 1. An even position is raised by marginTop and moved right by
		// marginLeft so it sits beside the previous button. An odd position from 3 onward starts a
		// new row with the start margins, and position 1 keeps its layout margins. With the single
		// entry added above, only i = 1 runs, so no margins change.
		for (int i = 1; i <= visibleRadios.size(); i++) {
			if (i % 2 == 0) {
				// 偶数
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((RadioButton) visibleRadios.get(i - 1)).getLayoutParams();
				params.setMargins(marginLeft, -marginTop, 0, 0);
				((RadioButton) visibleRadios.get(i - 1)).setLayoutParams(params);
				System.out.println(i + " 是偶数");
			} else {
				// 奇数
				if (i >= 3){
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((RadioButton) visibleRadios.get(i - 1)).getLayoutParams();
					params.setMargins(marginStartLeft, marginStartTop, 0, 0);
					((RadioButton) visibleRadios.get(i - 1)).setLayoutParams(params);
				}
				// 第一个元素例外
				System.out.println(i + " 是奇数");
			}
		}

		// The width is 300 passed through ScreenUtil.toDip, and the height is the WRAP_CONTENT
		// constant passed through the same call.
		ViewGroup.LayoutParams linerContentParams = rootLayout.getLayoutParams();
		int outWidth = 300;
		int outHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		linerContentParams.width = ScreenUtil.toDip(hostActivity, outWidth);
		linerContentParams.height = ScreenUtil.toDip(hostActivity,outHeight);
		rootLayout.setLayoutParams(linerContentParams);
	}

	@Override
	public final void bindData() {
		// Installs the layout that initLayout searches. The back arrow is hidden here, although
		// bindClickListeners still gives it a listener.
		setContentView(ResourcesUtil.getLayoutId(hostActivity, "xbt_activity_cancel_platform"));
		setViewVisibility(View.GONE,"xb_iv_back");
	}

	@Override
	public final void bindClickListeners() {
		// Keeps the base class click bindings before the back-arrow binding is added.
		super.bindClickListeners();
		bindClick("xb_iv_back", new CancelPlatformAccountBackListener(this));
	}
	
	@Override
	public final void setupEvents() {
		bindClick("xb_btn_cpa_cancel", new CancelVerificationClickListener());
		bindClick("xb_btn_cpa_sure", new CancelAccountConfirmListener(this));
		// bindAccountGroup is set in initLayout; if it is still null here, this call throws.
		bindAccountGroup.setOnCheckedChangeListener(new AccountTypeCheckListener(this));
	}


	@Override
	public final void dismiss() {
		super.dismiss();
		// Clearing the instance after the base dismiss lets the next getInstance build a fresh
		// dialog for the current host activity.
		if(null != instance){
			instance = null;
		}
	}
}
