/*
 * Shows a dialog with two tabs, a close button, an agree button and a WebView for agreement pages,
 * kept as a single shared instance that getInstance builds on the host activity and dismiss
 * clears. setPageType stores the page type and a matching url, and show then simulates a tap on
 * one tab, so the tab listeners take over from there. bindData sets the content view that
 * initLayout searches for the WebView, the error view, the buttons and the tabs, and each of those
 * gets a listener built with this dialog. A tap on the error view goes to a reload listener.
 */
package com.alritor.activity;

import app.listener.AgreeCallback;
import app.listener.FileChooserChromeClient;
import app.listener.ReloadErrorUrlListener;
import app.listener.ServiceConfirmListener;
import app.listener.ServiceDismissListener;
import app.listener.ServiceTabClickListener;
import app.listener.PrivacyTabClickListener;
import app.listener.ServiceWebViewClient;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ScreenUtil;
import com.alritor.utils.XBTLogUtil;

public class XBTActivityOfServiceContentToggle extends XBTBaseDialogAct {
    //用户服务协议、隐私政策内容Activity
    public static XBTActivityOfServiceContentToggle instance;
    public String url = "";//加载的URL
    public String errorUrl = "";// URL of the page that failed to load, reloaded by a tap on the error view
    /**
     * Set by setPageType; show reads it to pick the tab to tap, with 1 selecting the second tab
     * and 2 the first.
     */
    public int pageType = 1;
    public WebView webView;
    public LinearLayout errorLayout;
    public TextView closeButton, agreeButton, firstTab, secondTab;
    public AgreeCallback agreeCallback;

    public XBTActivityOfServiceContentToggle(Activity context) {
        super(context);
    }

    /**
     * Builds the instance lazily, checking again under a class lock so that concurrent first calls
     * create only one dialog, bound to the host activity held at that moment.
     */
    public static XBTActivityOfServiceContentToggle getInstance() {
        if (instance == null) {
            synchronized (XBTActivityOfServiceContentToggle.class) {
                if (instance == null) {
                    instance = new XBTActivityOfServiceContentToggle(XBTBaseDialog.hostActivity);
                }
            }
        }
        return instance;
    }

    @Override
    public final void setupEvents() {
        errorLayout.setOnClickListener(new ReloadErrorUrlListener(this));
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Clearing the reference makes a later getInstance build a new dialog instead of returning
        // this dismissed one.
        if (instance != null) instance = null;
    }

    @Override
    public final void show() {
        super.show();
        // The progress bar goes on the SDK's activity, but show itself loads nothing; that is left
        // to the tab listeners.
        ProgressBarUtil.showProgressBar(XBTSdk.getInstance().getActivity());
        XBTLogUtil.d("loadUrl: " + url);
        // performClick runs the tab's click listener as if it had been tapped; a page type other
        // than 1 or 2 taps neither tab.
        if (pageType == 1) secondTab.performClick();
        else if (pageType == 2) firstTab.performClick();
    }

    @Override
    public final void initLayout() {
        Activity activity = XBTBaseDialog.hostActivity;
        int webviewId = ResourcesUtil.getViewID(activity, "ts_content_webview");
        // These lookups find views in the layout bindData inflated, so its setContentView must
        // already have run.
        this.webView = findViewById(webviewId);
        this.errorLayout = findViewById(ResourcesUtil.getViewID(activity, "ts_content_ll_error"));
        this.closeButton = findViewById(ResourcesUtil.getViewID(activity, "xbt_tv_close"));
        this.agreeButton = findViewById(ResourcesUtil.getViewID(activity, "xbt_tv_already_agree"));
        this.firstTab = findViewById(ResourcesUtil.getViewID(activity, "xbt_tb_tab1"));
        this.secondTab = findViewById(ResourcesUtil.getViewID(activity, "xbt_tb_tab2"));

        // Each listener is built with this dialog, whose public fields such as url, webView and
        // agreeCallback it can then reach.
        firstTab.setOnClickListener(new PrivacyTabClickListener(this));
        secondTab.setOnClickListener(new ServiceTabClickListener(this));
        closeButton.setOnClickListener(new ServiceDismissListener(this));
        agreeButton.setOnClickListener(new ServiceConfirmListener(this));

        WebSettings webSetting = webView.getSettings();
        webSetting.setUseWideViewPort(true);//让webview读取页面宽度
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 开启javascript
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setTextZoom(170);
        // 开启缓存
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // 自适应屏幕
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(true);
        webSetting.setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new ServiceWebViewClient(this));
        webView.setWebChromeClient(new FileChooserChromeClient());
        // The error view starts hidden; its click is handled by the reload listener set in
        // setupEvents.
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public final void bindData() {
        Activity activity = XBTBaseDialog.hostActivity;
        LinearLayout llParent = new LinearLayout(activity);
        llParent.setOrientation(LinearLayout.VERTICAL);
        llParent.setGravity(Gravity.CENTER_HORIZONTAL);
        View inflate = LayoutInflater.from(activity).inflate(ResourcesUtil.
                getLayoutId(activity, "xbt_activity_content_toggle_v2"), null, false);
        llParent.addView(inflate);
        setContentView(llParent);

        ViewGroup.LayoutParams llParams = llParent.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth(activity);
        int screenHeight = ScreenUtil.getScreenHeight(activity);
        llParams.width = (int) (screenWidth * 0.9f);
        // The height is 55% of the screen while the width stays at 90%, truncated, so 1080 by 1920
        // gives 972 by 1056.
        llParams.height = (int) (screenHeight * 0.55f);
        llParent.setOrientation(LinearLayout.VERTICAL);
        llParent.setLayoutParams(llParams);
    }

    //设置加载的URL地址
    public final void setPageType(int pageType) {
        // Stored first so that show can later tap the matching tab; unlike the single-page dialog,
        // no title key is set here.
        this.pageType = pageType;
        // Keeps the part before the first hyphen, so "zh-TW" becomes "zh"; the literal "[]" maps
        // to "en"; any other value is used as is.
        String language = XBTConfig.GAME_LANGUAGE.indexOf('-') != -1 ?
                XBTConfig.GAME_LANGUAGE.split("-")[0] :
                (!XBTConfig.GAME_LANGUAGE.equals("[]") ? XBTConfig.GAME_LANGUAGE : "en");
        // Every case falls through to default, so the language never changes the address; page
        // type 1 picks one fixed page and any other value picks the other.
        if (pageType == 1) {
            switch (language) {
                case "zh":
                case "CN":
                case "cn":
                case "tw":
                case "TW":
                case "zh-TW":
                case "zh-tw":
                case "hk":
                case "HK":
                case "zh-HK":
                case "zh-hk":
                case "ZH":
                case "ko":
                case "vi":
                default:
                    this.url = "https://cdn.sdk-provider.example/overseasCdn/privacyAgreement/operate_zhCn_8.html";
                    break;
            }
        } else {
            switch (language) {
                case "zh":
                case "CN":
                case "cn":
                case "tw":
                case "TW":
                case "zh-TW":
                case "zh-tw":
                case "hk":
                case "HK":
                case "zh-HK":
                case "zh-hk":
                case "ZH":
                case "ko":
                case "vi":
                default:
                    this.url = "https://cdn.sdk-provider.example/overseasCdn/privacyAgreement/privacy_zhCn_7.html";
                    break;
            }
        }
    }

}
