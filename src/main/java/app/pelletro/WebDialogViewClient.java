/*
 * Switches a web dialog's error view on WebView load events. onPageStarted hides the view and
 * onReceivedError logs the failure and shows it, so the view always matches the latest load.
 */
package app.pelletro;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alritor.dialog.XBTSdkWebViewDialog;
import com.alritor.utils.XBTLogUtil;

/**
 * Shows a web dialog's error text when the page fails to load, and hides it when a page starts.
 */
public class WebDialogViewClient extends WebViewClient {
    public final View errorTips;
    public final String dialogName;

    public WebDialogViewClient(XBTSdkWebViewDialog dialog) {
        // The public constructor takes the error view from the dialog and a fixed name, which is
        // used only as the log prefix.
        this(dialog.errorTips, "XBSdkWebViewDialog");
    }

    protected WebDialogViewClient(View errorTips, String dialogName) {
        this.errorTips = errorTips;
        this.dialogName = dialogName;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (errorTips != null) {
            errorTips.setVisibility(View.GONE);
        }
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // The log is written even when errorTips is null, and it carries the error code,
        // description and failing URL.
        XBTLogUtil.e(dialogName + " load error " + errorCode + ": " + description + ", url: " + failingUrl);
        if (errorTips != null) {
            errorTips.setVisibility(View.VISIBLE);
        }
    }
}
