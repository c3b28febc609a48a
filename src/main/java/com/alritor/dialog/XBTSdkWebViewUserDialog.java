/*
 * Shows a non-cancelable dialog with a fixed-size WebView for user pages, built from its own
 * layout and handed out as a shared instance by getInstance. Callers set url and call show, which
 * applies the WebView settings and clients, exposes FloatJsPlugin as "sdkopenapi", loads the
 * http(s) address and posts a JSON of the current user's fields to the WebView. The back key never
 * closes it; instead it points url at the login route for the current game id and shows the same
 * dialog again. dismiss clears the shared instance so the next getInstance builds a new one.
 */
package com.alritor.dialog;

import app.listener.StringLogHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alritor.config.XBTConfig;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ScreenUtil;
import com.alritor.utils.XBTLogUtil;

import model.UserData;

import app.dialog.HideSystemUiTask;
import app.pelletro.LogUserDialogTask;
import app.pelletro.UserDialogSystemUiListener;
import app.pelletro.UserDialogChromeClient;
import app.pelletro.UserDialogViewClient;

import app.account.FloatJsPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class XBTSdkWebViewUserDialog extends Dialog {
    public static XBTSdkWebViewUserDialog instance = null;
    public final Context context;
    public final WebView webView;
    public final TextView errorTips;
    public String url = null;

    /**
     * Static and replaced in every onCreate, so it belongs to the most recently created dialog.
     */
    public static Handler handler;
    // posted to the handler when the dialog is created
    public final HideSystemUiTask layoutTask= new HideSystemUiTask();
    public final UserDialogChromeClient chromeClient = new UserDialogChromeClient(this);

    /**
     * Double-checked lazy creation as in the other web dialog, except that the context is passed
     * straight to the constructor with no fallback.
     */
    public static XBTSdkWebViewUserDialog getInstance(Context context){
        if (instance == null) {
            synchronized (XBTSdkWebViewUserDialog.class) {
                if (instance == null){
                    instance = new XBTSdkWebViewUserDialog(context);
                }
            }

        }
        return instance;
    }

    public XBTSdkWebViewUserDialog(Context context) {
        super(context, ResourcesUtil.getStyleId(context, "XBSdkPluginWP_Translucent_dialog"));
        this.context = context;
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(false);  // 使dialog触摸dialog以外不消失
        setCancelable(false);
        int contentViewId =  ResourcesUtil.getLayoutId(context, "xbt_vietnamese_version_login_page");
        this.setContentView(contentViewId);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);// Initialize the view on contentView
        webView = (WebView)this.findViewById(ResourcesUtil.getViewID(context, "xb_user_webview"));
        TextView tv = (TextView) findViewById(ResourcesUtil.getViewID(context, "xb_web_horn"));
        errorTips = (TextView) findViewById(ResourcesUtil.getViewID(context, "xb_user_tv_webview_loaderror"));
        if (webView != null) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            // The size comes from ScreenUtil.toDip for 325 and 500 and does not depend on
            // orientation; the tv view found above is not resized.
            rl.width = ScreenUtil.toDip(context, 325);
            rl.height = ScreenUtil.toDip(context, 500);

            webView.setBackgroundColor(Color.TRANSPARENT); // 透明
            webView.setLayoutParams(rl);
            webView.setVisibility(View.VISIBLE); // 显示WebView
        }

        if (errorTips != null) {
            // The load error text starts hidden each time a dialog is built.
            errorTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the static reference after super.dismiss lets getInstance construct a new
        // dialog next time.
        if (instance != null) {
            instance = null;
        }
    }

    @Override
    public void onBackPressed() {

        //用户重新登录界面功能
        String gameId = XBTConfig.getGameId();
        // For game id 42 this is H5_USER_VIEW_URL followed directly by gameid=42#/login.
        String loginUrl = XBTConfig.H5_USER_VIEW_URL + "gameid=" + gameId + "#/login";
        // While this dialog is the shared instance, getInstance returns it, so back swaps url for
        // the login address and show reloads it in place, running all WebView setup again.
        final XBTSdkWebViewUserDialog webViewUserDialog = XBTSdkWebViewUserDialog.getInstance(context);
        webViewUserDialog.url = loginUrl;

        StringLogHelper.log("XBTSdk, vietnamLogin. wapUrl: ",loginUrl);
        webViewUserDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new Handler on the current thread runs layoutTask once the current message is done.
        // The decor view listener is then rebound to this dialog.
        handler = new Handler();
        handler.post(layoutTask);
        ((Activity) context).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new UserDialogSystemUiListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed and routed to onBackPressed, so the system never cancels
            // the dialog.
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void show() {
        super.show();

        // Same settings as the other web dialog, except that DOM storage is not enabled here.
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportMultipleWindows(true); //PAGE 需要打开新窗口
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false); // JavaScript in file scheme URLs cannot read other file scheme content
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // using cache if available
        webSettings.setLoadsImagesAutomatically(true);

        webView.setWebViewClient(new UserDialogViewClient(this));

        // assign webchromeclient
        webView.setWebChromeClient(chromeClient);

        FloatJsPlugin pelletroPlugin = new FloatJsPlugin();
        pelletroPlugin.context = context; // 设置 FloatJsPlugin 的 context.
        webView.addJavascriptInterface(pelletroPlugin, "sdkopenapi");

        // 检测是否网址
        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
            webView.loadUrl(url);
        } else {
            Toast.makeText(context, "Top up link error", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }

        XBTLogUtil.d("XBTSdkWebViewUserDialog show. wapurl: " + url);

        // 展示数据日志
        UserData userData = XBTConfig.getInstance().getUserData();
        if (userData == null) {
            XBTLogUtil.e("XBTSdkWebViewUserDialog show. userData is " + userData);
        } else {
            XBTLogUtil.d("XBTSdkWebViewUserDialog show. uid: " + userData.get("uid").toString());

            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("uid", userData.get("uid").toString());
                json.put("nickName",userData.get("nickname").toString());
                json.put("accountType",userData.getAccountType());
                json.put("email",userData.getEmail());
                json.put("gameid", XBTConfig.getGameId());
                json.put("token", userData.get("sessionid").toString());
                json.put("sdkToken", userData.get("sdk_token").toString());
            } catch (JSONException e) {
                // A JSONException is rethrown unchecked, so show fails instead of posting partial
                // data.
                throw new RuntimeException(e);
            }

            LogUserDialogTask showDataLog = new LogUserDialogTask(json);
            // View.post runs LogUserDialogTask later on the UI thread with the same user fields as
            // the other web dialog.
            webView.post(showDataLog);
        }
    }
}
