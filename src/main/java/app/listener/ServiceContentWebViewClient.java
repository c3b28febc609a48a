/*
 * Tracks load state for the service-content web view. On errors it records the failing URL and
 * shows the error layout, it clears both when a new page starts, and it hides the shared progress
 * bar when a page finishes. ErrorUrlRetryListener reads errorUrl to retry.
 */
package app.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alritor.activity.XBTActivityOfServiceContent;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.XBTLogUtil;

public final class ServiceContentWebViewClient extends WebViewClient {
    private final XBTActivityOfServiceContent xActivity;

    public ServiceContentWebViewClient(XBTActivityOfServiceContent activity) {
        this.xActivity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Because errorUrl is cleared here, a retry tap is ignored once any new page begins
        // loading.
        this.xActivity.errorLayout.setVisibility(View.GONE);
        this.xActivity.errorUrl = "";
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {

        this.xActivity.errorLayout.setVisibility(View.VISIBLE);
        this.xActivity.errorUrl = failingUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        XBTLogUtil.d("shouldOverrideUrlLoading : " + url);
        if (url.indexOf("://") == -1) {
            url = "http://" + url;
            view.loadUrl(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        CookieManager.getInstance().getCookie(url);
        // The progress bar is hidden on every finished page, including pages started by a retry.
        ProgressBarUtil.hideProgressBar(XBTSdk.getInstance().getActivity());
        super.onPageFinished(webview, url);
    }

}
