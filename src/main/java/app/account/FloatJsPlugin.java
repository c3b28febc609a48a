/*
 * Bridge object whose @JavascriptInterface methods let page script trigger account binding,
 * cancellation, switching, community, URL and window actions. WebView calls these methods on its
 * own background thread, not the UI thread. For that reason, UI work is posted to the main thread
 * or to an Activity's UI thread. Most actions dismiss the shared XBTSdkWebViewDialog before
 * handing off to XBTSdk.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import app.listener.StringLogHelper;
import com.alritor.config.XBTConfig;
import com.alritor.dialog.XBTSdkWebViewDialog;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ToastUtil;
import com.alritor.utils.XBTLogUtil;

/**
 * JS → JAVA
 */
public final class FloatJsPlugin {


    /**
     * When non-null this must be an Activity, because bindAccount casts it.
     */
    public Context context;

    @JavascriptInterface
    public void bindAccount() {

        XBTLogUtil.d("XBTFloatJsPlugin, bindAccount start.");
        // Binding opens only when email binding is enabled and not yet done. If the account is
        // already bound a toast is shown, and if the feature is off nothing happens.
        if (XBTConfig.IS_OPEN_BIND_EMAIL && !XBTConfig.IS_BIND_EMAIL) {
            if (context != null) {
                Activity activity = (Activity) context;
                activity.runOnUiThread(new ShowBindDialogTask());
            }
            // The dialog is dismissed even when context is null and no bind screen was posted.
            XBTSdkWebViewDialog.getInstance(context).dismiss();
        } else if (XBTConfig.IS_BIND_EMAIL) {
            ToastUtil.showMessage(context, ResourcesUtil.
                    getStringId(context, "xb_account_has_binded"));
        }
    }

    @JavascriptInterface
    public void cancelAccount() {
        XBTLogUtil.d("XBTFloatJsPlugin, cancelAccount start. ");
        // The mode is set before the task is posted, so it is already 1 when CancelAccountTask
        // runs.
        XBTConfig.CANCEL_ACCOUNT_MODE = 1;
        XBTSdk.getInstance().runOnMainThread(new CancelAccountTask());
    }



    @JavascriptInterface
    public void closeWindow() {
        XBTLogUtil.d("XBTFloatJsPlugin, closeWindow start.");
        XBTSdk.getInstance().runOnMainThread(new CloseWebViewTask());
    }

    @JavascriptInterface
    public void onLoginSuccess(String uid) {
        XBTLogUtil.d("XBTFloatJsPlugin, onLoginSuccess start.");
        XBTSdk.getInstance().onLoginSuccess(uid);
    }

    @JavascriptInterface
    public void openCommunity(String partnerId) {
        StringLogHelper.log("XBTFloatJsPlugin, openCommunity start. communityType: ", partnerId);
        XBTConfig.isFloatWindowOpenCommunity = true;
        XBTSdkWebViewDialog.getInstance(context).dismiss();
        // partnerId is only logged, and the community type opened is always "official".
        XBTSdk.getInstance().startCommunity("official");
    }

    @JavascriptInterface
    public void openUrl(String url) {
        XBTLogUtil.d("XBTFloatJsPlugin, openUrl start. url: " + url);
        XBTSdk.getInstance().openUrl(url);
    }

    @JavascriptInterface
    public void switchAccount() {
        XBTLogUtil.d("XBTFloatJsPlugin, switchAccount start.");
        XBTSdkWebViewDialog.getInstance(null).dismiss();
        XBTSdk.getInstance().switchAccount();
    }

    @JavascriptInterface
    public void toPay(String url) {
        XBTLogUtil.d("XBTFloatJsPlugin, toPay start. url: " + url);
        // Behaves like openUrl apart from the extra log line, as does toStored.
        openUrl(url);
    }

    @JavascriptInterface
    public void toStored(String url) {
        XBTLogUtil.d("XBTFloatJsPlugin, toStored start. url: " + url);
        openUrl(url);
    }

}
