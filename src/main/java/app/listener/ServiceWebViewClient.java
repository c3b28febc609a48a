/*
 * WebViewClient for the service content dialog that drives its loading and error views. A page
 * start hides the error layout and clears errorUrl, and a page finish hides the progress bar. A
 * load error shows the error layout and records the failing URL for the retry button to reload.
 */
package app.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alritor.activity.XBTActivityOfServiceContentToggle;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.XBTLogUtil;

public final class ServiceWebViewClient extends WebViewClient {
    public final XBTActivityOfServiceContentToggle activity;
    public ServiceWebViewClient(XBTActivityOfServiceContentToggle activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        CookieManager.getInstance().getCookie(url);
        ProgressBarUtil.hideProgressBar(XBTSdk.getInstance().getActivity());
        super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        activity.errorLayout.setVisibility(View.GONE);
        activity.errorUrl = "";
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode,
                                      String description, String failingUrl) {
        // The failing URL is kept so ReloadErrorUrlListener can retry it, and the next page start
        // clears it again.
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.errorUrl = failingUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        XBTLogUtil.d("shouldOverrideUrlLoading : " + url);
        String fixedUrl = url;
        // A URL without the "://" separator gets the http scheme prefixed and is loaded directly.
        // Returning true cancels the original navigation, while URLs that already have a scheme go
        // to the base class.
        if (url.indexOf("://") == -1) {
            fixedUrl = "http://" + url;
            webView.loadUrl(fixedUrl);
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, fixedUrl);
    }
}
