/*
 * Shows a full-window, non-cancelable dialog whose WebView is sized by screen orientation, loads
 * the http(s) address held in url and exposes a FloatJsPlugin to page script as "sdkopenapi".
 * Callers get the shared instance through getInstance, set url, then call show. show reapplies the
 * WebView settings and clients, checks the address, and posts a JSON of the current user's fields
 * to the WebView. The back key opens a confirmation dialog instead of closing this one. File picks
 * from the page come back through onFileChooserResult, which answers and clears filePathCallback,
 * and dismiss drops the shared instance so a later getInstance builds a new dialog.
 */
package com.alritor.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ScreenUtil;
import com.alritor.utils.XBTLogUtil;

import model.UserData;

import app.pelletro.DialogHolder;
import app.pelletro.FileChooser;
import app.dialog.HideSystemUiTask;
import app.pelletro.ShowDataLogRunnable;
import app.pelletro.WebDialogSystemUiListener;
import app.pelletro.WebDialogChromeClient;
import app.pelletro.WebDialogViewClient;

import app.account.FloatJsPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class XBTSdkWebViewDialog extends Dialog {
    /**
     * Handed out by getInstance and reset to null by dismiss, so after a dismiss the next
     * getInstance call constructs a fresh dialog.
     */
    public static XBTSdkWebViewDialog instance = null;
    public final Context context;
    public final WebView webView;
    public final TextView errorTips;
    /**
     * Read by show and must hold an http or https address by then, otherwise show toasts an error
     * and dismisses.
     */
    public String url = null;

    /**
     * Static and replaced in every onCreate, so it always belongs to the most recently created
     * dialog.
     */
    public static Handler handler;
    // posted to the handler when the dialog is created
    public final HideSystemUiTask layoutTask = new HideSystemUiTask();
    // pending callback of an <input type=file> request
    public ValueCallback filePathCallback;
    public FileChooser fileChooser = null;
    /**
     * Built once per dialog with this dialog passed in, and attached again on every show.
     */
    public final WebDialogChromeClient chromeClient = new WebDialogChromeClient(this);

    /**
     * Double-checked lazy creation: the outer check skips the lock once an instance exists, and
     * the inner check stops two threads that both saw null from each building one. A null context
     * falls back to the activity held by XBTSdk.
     */
    public static XBTSdkWebViewDialog getInstance(Context context){
        if (instance == null) {
            synchronized (XBTSdkWebViewDialog.class) {
                if (instance == null){
                    if (context == null) {
                        context = XBTSdk.getInstance().getActivity();
                    }
                    instance = new XBTSdkWebViewDialog(context);
                }
            }

        }
        return instance;
    }

    public XBTSdkWebViewDialog(Context context) {
        // The style and the layout and view ids below are looked up by resource name at runtime.
        super(context, ResourcesUtil.getStyleId(context, "XBSdkPluginWP_Translucent_dialog"));
        this.context = context;
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(false);  // 使dialog触摸dialog以外不消失
        setCancelable(false);
        int contentViewId =  ResourcesUtil.getLayoutId(context, "xbt_float_window_h5");
        this.setContentView(contentViewId);
        // Makes the window fill the screen so the WebView's own layout params decide its visible
        // size.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);        // Initialize the view on contentView
        webView = (WebView)this.findViewById(ResourcesUtil.getViewID(context, "xbt_web_pay_content"));
        TextView tv = (TextView) findViewById(ResourcesUtil.getViewID(context, "xb_web_horn"));
        errorTips = (TextView) findViewById(ResourcesUtil.getViewID(context, "xbt_tv_web_error_tips"));

        // 横竖屏处理
        if (webView != null) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            int screenHeight = ScreenUtil.getScreenHeight(context);
            int screenWidth = ScreenUtil.getScreenWidth(context);
            // Landscape counts if either the current configuration or the activity's requested
            // orientation says so, so an activity locked to a landscape mode is caught before its
            // configuration changes.
            int orientation = context.getResources().getConfiguration().orientation;
            try {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE
                        || ((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || ((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        || ((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        || ((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                        ) {
                    // Landscape example: a 2400 by 1080 screen gives a WebView 1200 wide and 1080
                    // high.
                    rl.width = (int) (screenWidth * 0.5);
                    rl.height = screenHeight;
                } else {
                    // Portrait gets the full width and 90% of the height, truncated by the int
                    // cast, so a 1080 by 2400 screen gives 1080 by 2160; the tv text view is
                    // widened to the same width.
                    rl.width = screenWidth;
                    tv.setWidth(rl.width);
                    rl.height = (int) (screenHeight * 0.9);
                }
            }catch (IllegalStateException e) {
                e.printStackTrace();
            }

            webView.setBackgroundColor(Color.TRANSPARENT); // 透明
            webView.setLayoutParams(rl);
            webView.setVisibility(View.VISIBLE); // 显示WebView
        }

        if (errorTips != null) {
            // The error tip starts hidden each time a dialog is built.
            errorTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // super.dismiss runs first, then the static reference is cleared so getInstance builds a
        // new dialog next time.
        if (instance != null) {
            instance = null;
        }
    }

    @Override
    public void onBackPressed() {

        // Back never closes the dialog by itself: it shows a WapPayAlertDialog with the close
        // prompt string and a visible cancel button, and a DialogHolder bound to this dialog
        // receives the alert's result.
        String navtips  = ResourcesUtil.getStringFormResouse(context, "xb_close_web_window");

        WapPayAlertDialog dlg = new  WapPayAlertDialog(context);
        DialogHolder listener = new DialogHolder(this);
        dlg.messageView.setText(navtips);
        dlg.payCallback = listener;
        dlg.cancelButton.setVisibility(View.VISIBLE);
        dlg.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new Handler on the current thread runs layoutTask after the current message. The
        // activity's decor view then gets a system UI listener bound to this dialog, replacing any
        // earlier one.
        handler = new Handler();
        handler.post(layoutTask);
        ((Activity) context).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new WebDialogSystemUiListener(this));
    }

    // Delivers the file chooser result to the pending upload callback.
    public void onFileChooserResult(int requestCode, int resultCode, Intent data) {

        // A non-OK result for any of the three request codes answers the pending callback with an
        // empty array, so the page's request is resolved and not left waiting. Other codes are
        // ignored.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == 10001 || requestCode == 20001 || requestCode == 30001) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(new Uri[0]);
                    filePathCallback = null;
                }
            }

            return;
        }

        // On success only 10001 and 20001 produce results.
        switch (requestCode) {
            case 10001:
            case 20001:
                if (filePathCallback != null) {
                    Uri[] results = null;

                    if (data != null) {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        // A multiple selection arrives as ClipData with one Uri per item. If the
                        // intent also carries a data string, that single Uri replaces the list.
                        // For example, two picked images with no data string give a two-element
                        // array.
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }

                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }

                    // No intent, or an intent with neither source, is answered with an empty array
                    // and never with null.
                    if (null == results) {
                        filePathCallback.onReceiveValue(new Uri[0]);
                    } else {
                        filePathCallback.onReceiveValue(results);
                    }

                    // Cleared after delivery so each request is answered only once.
                    filePathCallback = null;
                }
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to onBackPressed, so the system never cancels
        // the dialog through it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void show() {
        // super.show runs first so the window exists and onCreate has run before the WebView is
        // configured; settings, clients and the plugin are reapplied on every show.
        super.show();

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportMultipleWindows(true); //PAGE 需要打开新窗口
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);  // supports DOM storage API
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false); // JavaScript in file scheme URLs cannot read other file scheme content
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // using cache if available
        webSettings.setLoadsImagesAutomatically(true);

        webView.setWebViewClient(new WebDialogViewClient(this));
        // assign webchromeclient
        webView.setWebChromeClient(chromeClient);

        FloatJsPlugin pelletroPlugin = new FloatJsPlugin();
        pelletroPlugin.context = context; // 设置 FloatJsPlugin 的 context.
        // Page script reaches the plugin under the name sdkopenapi, and the plugin's context is
        // set before it is exposed.
        webView.addJavascriptInterface(pelletroPlugin, "sdkopenapi");

        // 检测是否网址
        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
            webView.loadUrl(url);
        } else {
            Toast.makeText(context, "Top up link error", Toast.LENGTH_SHORT).show();
            // dismiss also clears the shared instance, and the return skips the user-data step.
            dismiss();
            return;
        }

        XBTLogUtil.d("XBSdkWebViewDialog show. wapurl: " + url);

        // 展示数据日志
        UserData userData = XBTConfig.getInstance().getUserData();
        if (userData == null) {
            XBTLogUtil.e("XBSdkWebViewDialog show. userData is " + userData);
        } else {
            XBTLogUtil.d("XBSdkWebViewDialog show. uid: " + userData.get("uid").toString());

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

            ShowDataLogRunnable showDataLog = new ShowDataLogRunnable(json);
            // View.post runs ShowDataLogRunnable later on the UI thread, after loadUrl has been
            // issued. It carries uid, nickname, account type, email, game id, session token and
            // SDK token.
            webView.post(showDataLog);
        }
    }
}
