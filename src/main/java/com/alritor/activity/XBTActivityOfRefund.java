/*
 * Shows a refund notice dialog as a lazily created singleton. initLayout fills the message and the
 * two button labels from XBTConfig according to refund_tips_type and logs an exposure event. When
 * XBTConfig.refund_diff_time is positive, it starts a countdown by sending message 0 to a
 * main-looper Handler whose callback is given this dialog. setupEvents attaches a listener to each
 * button, and each listener is given this dialog. dismiss clears the singleton and drops any
 * pending handler messages.
 */
package com.alritor.activity;

import app.listener.RefundCountdownCallback;
import app.listener.RefundRecordClickListener;
import app.listener.RefundTipsClickListener;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.config.XBTConfig;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ScreenUtil;

import account.AccountApi;

/**
 * 退款提示界面
 */
public class XBTActivityOfRefund extends XBTBaseDialogAct {

	// 单例对象
	public static XBTActivityOfRefund instance;
	
	/**
	 * These are not assigned in this class; the countdown callback and the listeners are given
	 * this dialog and can reach them.
	 */
	public long secondsPart = 0;
	public long minutesPart = 0;
	public long hoursPart = 0;
	/**
	 * Copied from XBTConfig.refund_diff_time in initLayout; a value of 0 or less leaves the
	 * countdown hidden and never started.
	 */
	public long remainingTime = 0;   // 剩余时间
	public Button oneButton, twoButton;  // 两个按钮
	public TextView countdownView;   // 显示倒计时的TextView
	/**
	 * Loaded only when a countdown starts; they stay null otherwise.
	 */
	public String countdownPrefix = null;  // 前缀字符串
	public String countdownSuffix = null;  // 后缀字符串
	
	/**
	 * 倒计时、处理倒计时等操作的Handler
	 */
	public Handler countdownHandler = new Handler(Looper.getMainLooper(), new RefundCountdownCallback(this));
	
	/**
	 * Lazy creation on the static hostActivity; after dismiss, a new object with a new countdown
	 * Handler is built on the next call.
	 */
	public static XBTActivityOfRefund getInstance() {
		if (instance == null) {
			synchronized (XBTActivityOfRefund.class) {
				if (instance == null) {
					instance = new XBTActivityOfRefund(hostActivity);
				}
			}
		}
		return instance;
	}
	
	public XBTActivityOfRefund(Activity activity) {
		super(activity);
	}
	
	/**
	 * 绑定数据
	 */
	@Override
	public final void bindData(){
		// Wraps the tips layout in a vertical container whose width comes from passing 325 through
		// ScreenUtil.toDip.
		LinearLayout dialog = new LinearLayout(hostActivity);
		dialog.setOrientation(LinearLayout.VERTICAL);
		dialog.setGravity(Gravity.CENTER_HORIZONTAL);
		final View contentView = LayoutInflater.from(hostActivity).inflate(ResourcesUtil.getLayoutId(hostActivity,"xbt_tips_dialog_v5"),null,false);
		dialog.addView(contentView);
		setContentView(dialog);
		
		ViewGroup.LayoutParams param = dialog.getLayoutParams();    
        param.width = ScreenUtil.toDip(hostActivity,325.0F);    
        param.height = ScreenUtil.toDip(hostActivity,-2.0F);
        dialog.setOrientation(LinearLayout.VERTICAL);
        dialog.setLayoutParams(param);
	}
	
	@Override
	public final void setupEvents() {
		bindClick("xb_btn_one_v5",new RefundRecordClickListener(this));   // 第一个按钮监听事件
		bindClick("xb_btn_two_v5",new RefundTipsClickListener(this));    // 第二个按钮监听事件
	}
	
	/**
	 * 初始化布局、控件事件等操作
	 */
	@Override
	public final void initLayout() {
		final Activity act = hostActivity;
		// 提示内容
		final TextView messageView = (TextView) findViewById(ResourcesUtil.getViewID(act, "xb_tv_dialog_message_v5"));
		messageView.setText(XBTConfig.refund_tips_cont);
		
		// 设置两个按钮显示文本
		oneButton = (Button) findViewById(ResourcesUtil.getViewID(act,"xb_btn_one_v5"));
		twoButton = (Button) findViewById(ResourcesUtil.getViewID(act,"xb_btn_two_v5"));
		// A null or empty type keeps the button labels from the layout and logs nothing; an
		// unknown non-empty type also keeps those labels but is still logged.
		if(XBTConfig.refund_tips_type != null && !XBTConfig.refund_tips_type.equals("")){
			if(XBTConfig.refund_tips_type.equals("user_refund_warning_tips")){
				oneButton.setText(ResourcesUtil.getStringId(act, "xb_refund_history"));
				twoButton.setText(ResourcesUtil.getStringId(act, "xb_refund_know"));
			}else if(XBTConfig.refund_tips_type.equals("n_hour_repair_pay_tips")){
				oneButton.setText(ResourcesUtil.getStringId(act, "xb_refund_remove"));
				twoButton.setText(ResourcesUtil.getStringId(act, "xb_refund_know"));
			}else if(XBTConfig.refund_tips_type.equals("force_repair_pay_tips")){
				oneButton.setText(ResourcesUtil.getStringId(act, "xb_refund_history"));
				twoButton.setText(ResourcesUtil.getStringId(act, "xb_refund_check"));
			}
			AccountApi.sendEventLog("refund_alert_popup_exp",null,XBTConfig.refund_tips_type,null);
		}
		
		// 设置倒计时的TextView
		countdownView = (TextView) findViewById(ResourcesUtil.getViewID(act, "xb_tv_refund_countdown"));
		// Hidden first, so the view appears only when time remains.
		countdownView.setVisibility(View.GONE);
		remainingTime = XBTConfig.refund_diff_time;   // 剩余时间赋值
		if(remainingTime > 0){
			countdownView.setVisibility(View.VISIBLE);  // 显示倒计时TextView
			countdownPrefix = String.valueOf(ResourcesUtil.getStringFormResouse(act,"xb_refund_countdown_v1"));  // 前缀字符串
			countdownSuffix = String.valueOf(ResourcesUtil.getStringFormResouse(act,"xb_refund_countdown_v3"));  // 后缀字符串
			// Message 0 goes to the main looper, so RefundCountdownCallback runs on the UI thread
			// with this dialog.
			countdownHandler.sendEmptyMessage(0);  // 开始倒计时
		}
		
	}

	@Override
	public final void dismiss() {
		// Pending messages are removed only when instance was set; the Handler is then nulled, so
		// this object cannot run the countdown again.
		super.dismiss();
		if (instance != null) {
			instance = null;   // 销毁单例对象
			if (countdownHandler != null) {
				countdownHandler.removeCallbacksAndMessages(null);
				countdownHandler = null;
			}
		}
	}
	
}
