/*
 * Shows an article page inside a full-screen dialog: a dim black wrapper holds an
 * orientation-specific layout, optional background images come from configured file paths, and a
 * WebView loads the article address. bindData must set the content view before initLayout looks up
 * views, and setupEvents needs closeButton from initLayout. Callers set url and type before show,
 * which configures the WebView, loads the page and sends an exposure event. One shared instance is
 * kept in a static field and cleared by dismiss, so the next getInstance builds a new dialog, and
 * back presses first unwind a popup WebView held in popupWebView.
 */
package com.alritor.activity;

import analytics.AnalyticsManager;
import account.AccountApi;
import app.account.FloatJsPlugin;
import app.listener.ArticleCoverLoader;
import app.listener.ArticleImageDownloader;
import app.listener.ArticleImageHandler;
import app.listener.ArticleWebChromeClient;
import app.listener.CommunityArticleWebClient;
import app.listener.ExitClickListener;
import app.listener.NoOpRunnable;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.config.XBTConfig;
import com.alritor.utils.ResourcesUtil;

import java.io.File;

/**
 * 内置文章界面UI
 */
public class XBTActivityOfCommunityArticle extends XBTBaseDialogAct {
    // 文章界面UI
    public RelativeLayout rootLayout;
    public RelativeLayout contentLayout;
    public ImageView closeButton;
    public WebView articleWebView;
    // 弹出的新界面
    public WebView popupWebView = null;
    // 界面背景图片
    public Bitmap backgroundBitmap = null;
    /**
     * Decoded from XB_COMMUNITY_ARTICLE_CONTENT_BG by the same rule, and used as the background of
     * contentLayout.
     */
    public Bitmap contentBackgroundBitmap = null;
    /**
     * Volatile so that the double-checked creation in getInstance hands every thread a fully built
     * dialog.
     */
    public static volatile XBTActivityOfCommunityArticle instance;
    // 消息发送handler
    public Handler handler = new Handler(Looper.getMainLooper(), (Handler.Callback)new ArticleImageHandler(this));
    /**
     * Article address set by the caller before show; a null or empty value makes show configure
     * and load nothing.
     */
    public String url = null;
    /**
     * Picks the exposure event in show: 1, 2 or 3 give sdk_article1_exp to sdk_article3_exp, and
     * any other value gives sdk_article_exp.
     */
    public int type = 0;
    
    public XBTActivityOfCommunityArticle(Activity activity) {
        super(activity);
    }
    
    /**
     * The outer test skips the lock once the dialog exists, and the inner test stops two threads
     * that both saw null from building two dialogs; the dialog is tied to the host activity
     * current at the first call.
     */
    public static XBTActivityOfCommunityArticle getInstance() {
        if (instance == null) {
            synchronized (XBTActivityOfCommunityArticle.class) {
                if (instance == null) {
                    instance = new XBTActivityOfCommunityArticle(XBTBaseDialog.hostActivity);
                }
            }
        }
        return instance;
    }
    
    @Override
    public final void initLayout() {
        AnalyticsManager.getInstance().setEvent("sdk_countdown_bu_exp");
        this.rootLayout = (RelativeLayout)this.findViewById(ResourcesUtil.getViewID(XBTBaseDialog.hostActivity, "xb_article_ll_root"));
        Activity activity = XBTBaseDialog.hostActivity;
        // An empty setting keeps the layout's own background. A path naming an existing file is
        // decoded on this thread; any other value goes to ArticleImageDownloader on a new thread.
        // Any exception is printed and the background stays unchanged.
        if (!TextUtils.isEmpty(XBTConfig.XB_COMMUNITY_ARTICLE_BG)) {
            try {
                final File file = new File(XBTConfig.XB_COMMUNITY_ARTICLE_BG);
                if (file.exists()) {
                    this.backgroundBitmap = BitmapFactory.decodeFile(XBTConfig.XB_COMMUNITY_ARTICLE_BG);
                    final BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), this.backgroundBitmap);
                    this.rootLayout.setBackground(bitmapDrawable);
                }
                else {
                    new Thread(new ArticleImageDownloader(this, XBTConfig.XB_COMMUNITY_ARTICLE_BG)).start();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        
        this.closeButton = (ImageView)this.findViewById(ResourcesUtil.getViewID(hostActivity, "xb_iv_article_close"));
        this.contentLayout = (RelativeLayout)this.findViewById(ResourcesUtil.getViewID(hostActivity, "xb_rl_article_content_webview"));
        // The content area's background follows the same rule, with ArticleCoverLoader doing the
        // background work.
        if (!TextUtils.isEmpty(XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_BG)) {
            try {
                final File file2 = new File(XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_BG);
                if (file2.exists()) {
                    this.contentBackgroundBitmap = BitmapFactory.decodeFile(XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_BG);
                    final BitmapDrawable bitmapDrawable2 = new BitmapDrawable(activity.getResources(), this.contentBackgroundBitmap);
                    this.contentLayout.setBackground(bitmapDrawable2);
                }
                else {
                    new Thread(new ArticleCoverLoader(this, XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_BG)).start();
                }
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
        this.articleWebView = (WebView)this.findViewById(ResourcesUtil.getViewID(XBTBaseDialog.hostActivity, "xb_article_content_webview"));
    }
    
    @Override
    public final void bindData() {
        final Activity activity = XBTBaseDialog.hostActivity;
        final LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        View inflate;
        // Only the four landscape request constants choose the landscape layout; portrait,
        // unspecified and sensor modes all get the portrait one.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
            inflate = LayoutInflater.from(activity).inflate(ResourcesUtil.getLayoutId(activity, "xbt_activity_community_article_landscape"), null, false);
        }
        else {
            inflate = LayoutInflater.from(activity).inflate(ResourcesUtil.getLayoutId(activity, "xbt_activity_community_article"), null, false);
        }
        linearLayout.setBackgroundColor(Color.parseColor("#000000"));
        // An alpha of 191 out of 255 gives the black wrapper about 75% opacity, dimming the screen
        // behind the article.
        linearLayout.getBackground().setAlpha(191);
        linearLayout.addView(inflate);
        this.setContentView(linearLayout);
        // Matching the parent in both directions makes the dim wrapper cover the whole screen.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    
    @Override
    public final void setupEvents() {
        this.closeButton.setOnClickListener(new ExitClickListener());
    }
    
    @Override
    public final void dismiss() {
        super.dismiss();
        if (this.articleWebView != null) {
            // Destroying the article WebView frees its resources once the dialog has closed.
            this.articleWebView.destroy();
        }
        // Clearing the shared instance makes the next getInstance build a fresh dialog, and
        // removing pending messages keeps any queued one from being handled for this closed
        // dialog.
        if (XBTActivityOfCommunityArticle.instance != null) {
            XBTActivityOfCommunityArticle.instance = null;
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
                this.handler = null;
            }
        }
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks back through the popup's history, then closes the popup by removing
            // it from contentLayout and destroying it; the key reaches the base dialog only when
            // no popup is open.
            if (this.popupWebView != null && this.popupWebView.canGoBack()) {
                this.popupWebView.goBack();
                return true;
            }
            if (this.popupWebView != null) {
                this.contentLayout.removeView((View)this.popupWebView);
                this.popupWebView.destroy();
                this.popupWebView = null;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public final void show() {
        super.show();
        // For a null or empty url nothing is configured or loaded, and no event is sent.
        if (this.url != null && !this.url.equals("")) {
            final WebSettings settings = this.articleWebView.getSettings();
            // Multiple windows and automatic window opening let page scripts ask for new windows,
            // which go to the chrome client; file URLs are kept from reading other file URLs.
            settings.setSupportMultipleWindows(true);
            settings.setJavaScriptEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setAllowFileAccess(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            settings.setAllowContentAccess(true);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setLoadsImagesAutomatically(true);
            this.articleWebView.setWebViewClient(new CommunityArticleWebClient(this));
            this.articleWebView.setWebChromeClient(new ArticleWebChromeClient(this));
            final FloatJsPlugin floatJsPlugin = new FloatJsPlugin();
            final Activity hostActivity = XBTBaseDialog.hostActivity;
            floatJsPlugin.context = (Context)hostActivity;
            // The sdkopenapi bridge to FloatJsPlugin is added only for https pages, never for
            // plain http.
            if (URLUtil.isHttpsUrl(this.url)) {
                this.articleWebView.addJavascriptInterface((Object)floatJsPlugin, "sdkopenapi");
            }
            // Any scheme other than http or https shows a toast and closes the dialog before an
            // event is sent.
            if (URLUtil.isHttpUrl(this.url) || URLUtil.isHttpsUrl(this.url)) {
                this.articleWebView.loadUrl(this.url);
                this.articleWebView.setBackgroundColor(Color.TRANSPARENT);
                this.articleWebView.post((Runnable)new NoOpRunnable());
            }
            else {
                Toast.makeText(hostActivity, "Top up link error", Toast.LENGTH_SHORT).show();
                this.dismiss();
                return;
            }
            String eventName = null;
            // Example: type 2 sends sdk_article2_exp, while type 0 or 7 sends sdk_article_exp; the
            // same name goes to both analytics and the role event.
            switch (this.type) {
                default: {
                    eventName = "sdk_article_exp";
                    break;
                }
                case 3: {
                    eventName = "sdk_article3_exp";
                    break;
                }
                case 2: {
                    eventName = "sdk_article2_exp";
                    break;
                }
                case 1: {
                    eventName = "sdk_article1_exp";
                    break;
                }
            }
            AnalyticsManager.getInstance().setEvent(eventName);
            AccountApi.sendRoleEvent(eventName, null, null);
        }
    }

}
