/*
 * Shows a full-screen announcement dialog that loads a configured web page into a WebView and can
 * put images behind the title area and the page. getInstance builds one shared dialog on
 * hostActivity, and dismiss clears it so the next call builds a fresh one. bindData picks a
 * portrait or landscape layout and must run before initLayout, whose findViewById lookups need
 * that content view. show sets up the WebView, loads the URL and sets each image from a local
 * file, or hands its path to a BitmapDownloadTask on a new thread. The main-looper handler, with
 * its AnnouncementImageHandler tied to this dialog, is cleared on dismiss.
 */
package com.alritor.activity;

import app.listener.AnnouncementImageHandler;
import app.listener.AnnouncementWebViewClient;
import app.listener.BitmapDownloadTask;
import app.listener.AnnouncementCloseListener;
import app.listener.EmptyRunnable;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.config.XBTConfig;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.XBTLogUtil;

import analytics.AnalyticsManager;

import java.io.File;

import account.AccountApi;

import app.account.FloatJsPlugin;

public class XBTActivityOfAnnouncement extends XBTBaseDialogAct {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built dialog
     * to another thread.
     */
    public static volatile XBTActivityOfAnnouncement instance = null;
    public Bitmap titleBitmap = null;
    public Bitmap backgroundBitmap = null;
    /**
     * Each new dialog gets its own handler on the main looper, so messages sent to it are handled
     * on the UI thread by an AnnouncementImageHandler that holds this dialog.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), new AnnouncementImageHandler(this));

    // 关闭按钮
    public ImageView closeIcon;

    // 背景布局
    public RelativeLayout rootLayout;

    // 错误布局
    public LinearLayout errorLayout;

    // 内容WebView
    public WebView contentWebView;

    /**
     * Builds the dialog lazily on hostActivity. Once dismiss sets instance back to null, the next
     * call builds a new dialog with new views and a new handler rather than reusing the dismissed
     * one.
     */
    public static XBTActivityOfAnnouncement getInstance() {
        if (instance == null) {
            synchronized (XBTActivityOfAnnouncement.class){
                if (instance == null){
                    instance = new XBTActivityOfAnnouncement(hostActivity);
                }
            }
        }
        return instance;
    }

    public XBTActivityOfAnnouncement(Activity context) {
        super(context);
    }

    @Override
    public final void initLayout() {
        // 埋点
        AnalyticsManager.getInstance().setEvent("sdk_countdown_bu_exp");
        AccountApi.sendRoleEvent("sdk_countdown_bu_exp", null, null);

        // 根布局
        rootLayout = (RelativeLayout) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_dialog_ll_root"));
        // 关闭按钮
        closeIcon = (ImageView) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_iv_announcement_close"));
        // 内容WebView
        contentWebView = (WebView) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_announcement_content_webview"));
        // A transparent WebView lets the rootLayout background, and any drawable set later, show
        // through behind the page.
        contentWebView.setBackgroundColor(Color.TRANSPARENT);
        // 错误Layout
        errorLayout = (LinearLayout) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_announcement_content_ll_error"));
    }

    @Override
    public final void bindData() {
        // Only the four landscape constants choose the landscape layout. Any other requested
        // orientation, such as SCREEN_ORIENTATION_SENSOR or UNSPECIFIED, falls through to the
        // portrait layout.
        if (hostActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || hostActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || hostActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || hostActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
            setContentView(ResourcesUtil.getLayoutId(hostActivity, "xbt_activity_announcement_landscape"));
        } else {
            setContentView(ResourcesUtil.getLayoutId(hostActivity, "xbt_activity_announcement"));
        }

        // Runs after setContentView so the window fills the screen in both directions whichever
        // layout was chosen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public final void setupEvents() {
        closeIcon.setOnClickListener(new AnnouncementCloseListener());
    }

    /**
     * 销毁Dialog
     */
    @Override
    public final void dismiss() {
        // The dialog is closed first. The shared instance and the handler are cleared afterward,
        // so a later getInstance never returns this dismissed dialog.
        super.dismiss();

        // The handler is only cleaned up while instance is non-null. A second dismiss, or a
        // dismiss on a dialog built outside getInstance after instance was cleared, leaves its
        // handler as it is.
        if (instance != null){
            instance = null;
            
            if(handler != null){
                // A null token removes every pending callback and message, so nothing queued for
                // this dialog runs after it closes.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    @Override
    public final void show() {
        super.show();
        // An empty URL returns right after super.show, leaving the dialog open with nothing
        // loaded. A null value would throw at equals.
        String url = XBTConfig.XB_GS_ANNOUNCEMENT_CONTENT_URL;
        if(url.equals("")){
            return;
        }

        XBTLogUtil.d("XBAnnouncementActivity, loadUrl: "+url);
        //初始化webView
        WebSettings webSettings = contentWebView.getSettings();
        // Wide viewport together with overview mode zooms the page out to fit the WebView width.
        webSettings.setUseWideViewPort(true);
        // Multiple windows and automatic window opening let page scripts ask for new windows,
        // which go through the WebChromeClient set below.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // File and content URLs may be loaded, but scripts in file-URL pages cannot read other
        // files or reach other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);

        // The client gets this dialog, so it can reach the public views such as errorLayout.
        contentWebView.setWebViewClient(new AnnouncementWebViewClient(this));
        contentWebView.setWebChromeClient(new WebChromeClient());
        FloatJsPlugin ap = new FloatJsPlugin();
        // The bridge object is given the host activity as its context.
        ap.context = hostActivity;
        // An https page's scripts can reach FloatJsPlugin under the name "sdkopenapi". It is
        // registered before loadUrl so it is present for the first page.
        if (URLUtil.isHttpsUrl(url)) {
            contentWebView.addJavascriptInterface(ap, "sdkopenapi");
        }

        //load指定的url
        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
            contentWebView.loadUrl(url);

            // 设置标题背景图
            if (!TextUtils.isEmpty(XBTConfig.XB_GS_ANNOUNCEMENT_TITLE_BG)){
                try {
                    // A value that names an existing local file is decoded at once on the UI
                    // thread. Otherwise the same string is passed to BitmapDownloadTask on a new
                    // thread, so the UI thread is not blocked.
                    if (new File(XBTConfig.XB_GS_ANNOUNCEMENT_TITLE_BG).exists()) {
                        titleBitmap = BitmapFactory.decodeFile(XBTConfig.XB_GS_ANNOUNCEMENT_TITLE_BG);
                        Drawable drawable = new BitmapDrawable(hostActivity.getResources(), titleBitmap);
                        rootLayout.setBackground(drawable);
                    }else{
                        new Thread(new BitmapDownloadTask(this, XBTConfig.XB_GS_ANNOUNCEMENT_TITLE_BG)).start();
                    }
                }catch (Exception e){
                    // An error while setting the title image is only logged. The page still loads
                    // and the content image is still tried.
                    e.printStackTrace();
                }
            }

            // 设置内容图
            if (!TextUtils.isEmpty(XBTConfig.XB_GS_ANNOUNCEMENT_BG)){
                try{
                    // Same choice as for the title image, but here the drawable is set on the
                    // WebView itself instead of the root layout.
                    if (new File(XBTConfig.XB_GS_ANNOUNCEMENT_BG).exists()){
                        backgroundBitmap = BitmapFactory.decodeFile(XBTConfig.XB_GS_ANNOUNCEMENT_BG);
                        Drawable drawable = new BitmapDrawable(hostActivity.getResources(), backgroundBitmap);
                        contentWebView.setBackgroundColor(Color.TRANSPARENT);
                        contentWebView.setBackground(drawable);
                    }else{
                        new Thread(new BitmapDownloadTask(this, XBTConfig.XB_GS_ANNOUNCEMENT_BG)).start();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Queues a runnable on the WebView's UI-thread message queue, so it runs after the
            // current setup work.
            contentWebView.post(new EmptyRunnable());
        }else{
            Toast.makeText(hostActivity, "Top up link error", Toast.LENGTH_SHORT).show();
            // Closing here also clears the shared instance and the handler, so the failed dialog
            // is not reused.
            dismiss();
        }
    }
}
