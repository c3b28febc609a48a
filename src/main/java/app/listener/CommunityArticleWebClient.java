/*
 * WebViewClient for the community article screen that logs page start, page finish and navigation
 * events. It hides the article WebView when a load fails with either a resource error or an SSL
 * error. Every navigation decision is returned from the base WebViewClient, so this class only
 * observes URLs and does not redirect them.
 */
package app.listener;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alritor.activity.XBTActivityOfCommunityArticle;
import com.alritor.utils.XBTLogUtil;

public final class CommunityArticleWebClient extends WebViewClient {
    public final XBTActivityOfCommunityArticle activity;

    public CommunityArticleWebClient(XBTActivityOfCommunityArticle activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        StringLogHelper.log("onPageFinished : ", url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        StringLogHelper.log("onPageStarted : ", url);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        XBTLogUtil.d("onReceivedError : [errorCode: " + error.getErrorCode() + ", errorDes: " + error.getDescription() + "]");
        // The WebView field is null-checked because it may be unset when this callback fires.
        if (activity.articleWebView != null) activity.articleWebView.setVisibility(View.GONE);
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // The base implementation still runs, so its default handling of the certificate error
        // applies before the view is hidden.
        super.onReceivedSslError(webView, handler, error);
        XBTLogUtil.d("onReceivedSslError : " + error);
        if (activity.articleWebView != null) activity.articleWebView.setVisibility(View.GONE);
    }

    /**
     * String overload: the URL is only logged, and the base result is what is returned, so the
     * WebView decides navigation as it would without this override.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        super.shouldOverrideUrlLoading(view, url);
        StringLogHelper.log("shouldOverrideUrlLoading, url: ", url);
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Request-based overload, which logs nothing and returns the base decision unchanged.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        super.shouldOverrideUrlLoading(view, request);
        return super.shouldOverrideUrlLoading(view, request);
    }

}
