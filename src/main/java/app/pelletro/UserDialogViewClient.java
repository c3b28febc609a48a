package app.pelletro;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alritor.dialog.XBTSdkWebViewUserDialog;
import com.alritor.utils.XBTLogUtil;

/**
 * Shows the dialog's error text when the page fails to load, and hides it when a page starts.
 */
public final class UserDialogViewClient extends WebViewClient {
    public final XBTSdkWebViewUserDialog dialog;

    public UserDialogViewClient(XBTSdkWebViewUserDialog dialog) {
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
        XBTLogUtil.e("XBTSdkWebViewUserDialog load error " + errorCode + ": " + description + ", url: " + failingUrl);
        if (dialog.errorTips != null) {
            dialog.errorTips.setVisibility(View.VISIBLE);
        }
    }
}
