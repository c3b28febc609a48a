/*
 * Routes link clicks and load failures for the announcement screen's web view. Web links load in
 * place. Telephone, messaging, mail and map links are handed to another app through a view intent
 * started on XBTBaseDialog.hostActivity. Both error callbacks switch the screen to its error state
 * by hiding announceActivity.contentWebView and showing announceActivity.errorLayout, and each
 * view is checked for null first.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alritor.activity.XBTActivityOfAnnouncement;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.XBTLogUtil;

public final class AnnouncementWebViewClient extends WebViewClient {

    private final XBTActivityOfAnnouncement announceActivity;

    public AnnouncementWebViewClient(XBTActivityOfAnnouncement activity) {
        this.announceActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        XBTLogUtil.d("shouldOverrideUrlLoading : " + url);
        // Only the http and https prefixes are tested here, and they get the default handling, so
        // those pages load inside this web view.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return super.shouldOverrideUrlLoading(view, url);
        } else if (url.startsWith("tel:")
                || url.startsWith("sms:")
                || url.startsWith("mailto:")
                || url.startsWith("geo:0,0?q=")
                || url.startsWith("maps:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Any installed app that can view the URI may answer. When none exists, the
                // exception is only logged and the tap appears to do nothing.
                XBTBaseDialog.hostActivity.startActivity(intent);
            } catch (ActivityNotFoundException activityNotFound) {
                XBTLogUtil.d("Error opening external app " + url + ": " + activityNotFound.toString());
            }
            // True is returned even after a failed launch, so the web view never tries to load
            // these schemes itself.
            return true;
        } else {
            // Every other scheme falls back to the default handling. This includes a geo link that
            // does not start with the exact zero-coordinate query form.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        StringLogHelper.log("onPageStarted : ", url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        StringLogHelper.log("onPageFinished : ", url);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        XBTLogUtil.d("onReceivedSslError : " + error);
        if (null != this.announceActivity.contentWebView) {
            this.announceActivity.contentWebView.setVisibility(View.GONE);
        }
        if (null != this.announceActivity.errorLayout) {
            this.announceActivity.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This variant receives the failing request as well as the error. The code switches to the
        // error layout without looking at which request failed.
        super.onReceivedError(view, request, error);
        XBTLogUtil.d("onReceivedError : [errorCode: " + error.getErrorCode()
                + ", errorDes: " + error.getDescription() + "]");
        if (null != this.announceActivity.contentWebView) {
            this.announceActivity.contentWebView.setVisibility(View.GONE);
        }
        if (null != this.announceActivity.errorLayout) {
            this.announceActivity.errorLayout.setVisibility(View.VISIBLE);
        }
    }

}
