/*
 * Shows the form used before cancelling an account: the current account's passport fixed in a
 * read-only field, a password field with a show or hide toggle, and a verify button. bindData sets
 * the content view and shows the back icon, and must come before initLayout, whose findViewById
 * and layout-param calls need that view. setupEvents attaches the password watcher, toggle and
 * verify listeners, each given this dialog, and sets a verify-account callback on XBTConfig.
 * getInstance keeps one shared dialog on hostActivity, and dismiss clears it.
 */
package com.alritor.activity;

import app.listener.CancelAccountClickListener;
import app.listener.CancelAccountPasswordToggle;
import app.listener.CancelAccountPasswordWatcher;
import app.listener.PlaceholderCallback;
import app.listener.CancelAccountBackListener;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.config.XBTConfig;
import com.alritor.utils.AppUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ScreenUtil;

public class XBTActivityOfCancelAccountBefore extends XBTBaseDialogAct {
    public static XBTActivityOfCancelAccountBefore instance = null;

    // 界面内容
    public LinearLayout rootLayout;

    // 账号
    public EditText accountEdit;

    // 密码
    public EditText passwordEdit;
    // 密码隐藏按钮
    public ImageView passwordHideIcon;


    /**
     * Builds lazily on hostActivity. After dismiss the next call builds a fresh form.
     */
    public static XBTActivityOfCancelAccountBefore getInstance() {
        if (instance == null){
            synchronized (XBTActivityOfCancelAccountBefore.class) {
                if (instance == null){
                    instance = new XBTActivityOfCancelAccountBefore(hostActivity);
                }
            }
        }
        return instance;
    }

    public XBTActivityOfCancelAccountBefore(Activity context) {
        super(context);
    }

    @Override
    public final void initLayout() {
        // 界面布局 root LinearLayout
        rootLayout = (LinearLayout) findViewById(ResourcesUtil.getViewID(hostActivity, "ts_ll_root"));

        // tipView
        int key = ResourcesUtil.getStringId(hostActivity, "xb_cancel_account");
        // tipView is only looked up when still null. setViewVisibility shows the title view and
        // its result is cast to TextView, so the title text is set only when a view comes back.
        if (tipView == null) {
            tipView = (TextView) setViewVisibility(View.VISIBLE, "xb_tv_title");
        }
        if (tipView != null) {
            tipView.setText(key);
        }

        accountEdit = (EditText) findViewById(ResourcesUtil.getViewID(hostActivity, "ts_et_ca_account"));
        passwordEdit = (EditText) findViewById(ResourcesUtil.getViewID(hostActivity, "ts_et_ca_password"));

        // 清空账号按钮
        ImageView clearEmailIcon = (ImageView) findViewById(ResourcesUtil.getViewID(hostActivity,"ts_iv_account_delete"));
        // This local clear icon is hidden here and, unlike other forms, gets no listener in the
        // code shown.
        clearEmailIcon.setVisibility(View.GONE);

        // 密码隐藏按钮
        passwordHideIcon = (ImageView) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_iv_ca_password_hide"));

        // 账号提示
        String userName = XBTConfig.getInstance().getUserData().getPassport();
        // With a passport, it is shown as the hint and the key listener is removed so the field
        // takes no typing. With no passport, the field stays editable. User data must be non-null,
        // since getPassport is called on it.
        if (userName != null) {
            accountEdit.setHint(userName);
            accountEdit.setKeyListener(null);
        }

        String language = AppUtil.getSdkLanguage();   // 当前SDK语言
        // Only English and Thai call shrinkHint on both fields. The language value must be
        // non-null.
        if (language.equals("en") || language.equals("th")) {   // 英文、泰语
            // 账号
            shrinkHint(accountEdit);

            // 密码
            shrinkHint(passwordEdit);
        }

        // Unlike the wrapper-based dialogs, the root comes from the inflated layout itself, so its
        // params already exist once bindData has set the content view.
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = ScreenUtil.toDip(hostActivity, 300F);
        layoutParams.height = ScreenUtil.toDip(hostActivity, -2F);
        rootLayout.setLayoutParams(layoutParams);
    }

    @Override
    public final void bindData() {
        setContentView(ResourcesUtil.getLayoutId(hostActivity, "xbt_activity_cancel_account"));
        setViewVisibility(View.VISIBLE, "xb_iv_back");
    }

    @Override
    public final void bindClickListeners() {
        super.bindClickListeners();

        // Base bindings run first. The back icon, shown in bindData, then gets its own listener.
        bindClick("xb_iv_back", new CancelAccountBackListener());
    }

    @Override
    public final void setupEvents() {
        passwordEdit.addTextChangedListener(new CancelAccountPasswordWatcher(this));
        bindClick("xb_iv_ca_password_hide", new CancelAccountPasswordToggle(this));
        bindClick("ts_btn_verify", new CancelAccountClickListener(this));
        // Registered on XBTConfig, not on a view, and built without a reference to this dialog.
        XBTConfig.setVerifyAccountListener(new PlaceholderCallback());
    }

    /**
     * 销毁 Dialog
     */
    @Override
    public final void dismiss() {
        super.dismiss();

        // Clearing the shared reference makes the next getInstance build a new form.
        if (instance != null){
            instance = null;
        }
    }
}
