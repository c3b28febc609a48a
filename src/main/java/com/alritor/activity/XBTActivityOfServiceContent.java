/*
 * Shows a dialog holding a WebView that loads one of two fixed agreement pages, picked by page
 * type, with a matching title. getInstance builds a single shared instance on the host activity
 * and dismiss clears it, so the next call builds a fresh dialog. setPageType fills url and
 * titleKey, bindData reads titleKey to set the title, and show loads url, so setPageType has to
 * come first. bindData sets the content view that initLayout then searches for the WebView and the
 * error view, and a tap on the error view goes to a retry listener.
 */
package com.alritor.activity;

import app.listener.ErrorUrlRetryListener;
import app.listener.FileChooserChromeClient;
import app.listener.ServiceContentWebViewClient;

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

public class XBTActivityOfServiceContent extends XBTBaseDialogAct {
    //用户服务协议、隐私政策内容Activity
    public String url = "";//加载的URL
    public String errorUrl = "";// URL of the page that failed to load, reloaded by a tap on the error view
    public WebView webView;
    public LinearLayout errorLayout;
    /**
     * Shared instance returned by getInstance, and set back to null by dismiss.
     */
    public static XBTActivityOfServiceContent instance;

    public XBTActivityOfServiceContent(Activity context) {
        super(context);
    }

    /**
     * Builds the instance lazily, checking again under a class lock so that concurrent first calls
     * create only one dialog, bound to whatever host activity XBTBaseDialog holds at that moment.
     */
    public static XBTActivityOfServiceContent getInstance() {
        if (instance == null) {
            synchronized (XBTActivityOfServiceContent.class) {
                if (instance == null) {
                    instance = new XBTActivityOfServiceContent(XBTBaseDialog.hostActivity);
                }
            }
        }
        return instance;
    }

    /**
     * Name of the string resource used for the title; setPageType sets it and bindData resolves
     * it, so setPageType must run before bindData to get the right title.
     */
    public String titleKey = "";

    @Override
    public final void setupEvents() {
        errorLayout.setOnClickListener(new ErrorUrlRetryListener(this));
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
        // The progress bar goes on the SDK's activity before loading starts, and the load uses
        // whatever url setPageType left.
        ProgressBarUtil.showProgressBar(XBTSdk.getInstance().getActivity());
        XBTLogUtil.d("loadUrl: " + url);
        webView.loadUrl(url);
    }

    @Override
    public final void initLayout() {
        Activity activity = XBTBaseDialog.hostActivity;
        int webviewId = ResourcesUtil.getViewID(activity, "ts_content_webview");
        // These lookups find views in the layout bindData inflated, so its setContentView must
        // already have run.
        this.webView = findViewById(webviewId);
        this.errorLayout = findViewById(ResourcesUtil.getViewID(activity, "ts_content_ll_error"));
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
        webView.setWebViewClient(new ServiceContentWebViewClient(this));
        webView.setWebChromeClient(new FileChooserChromeClient());
        // The error view starts hidden; its click is handled by the retry listener set in
        // setupEvents.
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public final void bindData() {
        Activity activity = XBTBaseDialog.hostActivity;
        // The inflated layout is wrapped in a vertical, horizontally centred parent so the size
        // can be set on that parent.
        LinearLayout llParent = new LinearLayout(activity);
        llParent.setOrientation(LinearLayout.VERTICAL);
        llParent.setGravity(Gravity.CENTER_HORIZONTAL);
        View inflate = LayoutInflater.from(activity).inflate(ResourcesUtil.
                getLayoutId(activity, "xbt_activity_content_v2"), null, false);
        llParent.addView(inflate);
        setContentView(llParent);

        // Params are read after setContentView has attached the root; both sides become 90% of the
        // screen, truncated, so 1080 by 1920 gives 972 by 1728.
        ViewGroup.LayoutParams llParams = llParent.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth(activity);
        int screenHeight = ScreenUtil.getScreenHeight(activity);
        llParams.width = (int) (screenWidth * 0.9f);
        llParams.height = (int) (screenHeight * 0.9f);
        llParent.setOrientation(LinearLayout.VERTICAL);
        llParent.setLayoutParams(llParams);

        int titleId = ResourcesUtil.getStringId(activity, titleKey);
        // The title view is looked up and made visible only while tipView is still null, then
        // given the text of titleKey's resource.
        if (tipView == null) tipView = (TextView) setViewVisibility(View.VISIBLE, "xb_tv_title");
        if (tipView != null) tipView.setText(titleId);
        setViewVisibility(View.VISIBLE, "xb_iv_back");
    }

    //设置加载的URL地址
    public final void setPageType(int pageType) {
        // Keeps the part before the first hyphen, so "zh-TW" becomes "zh"; the literal "[]" maps
        // to "en"; any other value is used as is.
        String language = XBTConfig.GAME_LANGUAGE.indexOf('-') != -1 ?
                XBTConfig.GAME_LANGUAGE.split("-")[0] :
                (!XBTConfig.GAME_LANGUAGE.equals("[]") ? XBTConfig.GAME_LANGUAGE : "en");
        // Every case falls through to default, so the language never changes the address; page
        // type 1 picks one fixed page and title key, and any other value picks the other.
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
            titleKey = "xb_agree_tv_two_title";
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
            titleKey = "xb_agree_tv_four_title";
        }
    }

}
