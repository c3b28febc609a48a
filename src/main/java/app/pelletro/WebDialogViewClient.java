package app.pelletro;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alritor.dialog.XBTSdkWebViewDialog;
import com.alritor.utils.XBTLogUtil;

/**
 * Shows the dialog's error text when the page fails to load, and hides it when a page starts.
 */
public final class WebDialogViewClient extends WebViewClient {
    public final XBTSdkWebViewDialog dialog;

    public WebDialogViewClient(XBTSdkWebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (dialog.errorTips != null) {
            dialog.errorTips.setVisibility(View.GONE);
        }
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        XBTLogUtil.e("XBSdkWebViewDialog load error " + errorCode + ": " + description + ", url: " + failingUrl);
        if (dialog.errorTips != null) {
            dialog.errorTips.setVisibility(View.VISIBLE);
        }
    }
}
