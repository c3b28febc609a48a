/*
 * Lets pages in the community article screen open new windows. It creates a JavaScript-enabled
 * popup web view, adds it to article.contentLayout and hands it back to the requesting page.
 */
package app.listener;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alritor.activity.XBTActivityOfCommunityArticle;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.XBTLogUtil;

public final class ArticleWebChromeClient extends WebChromeClient {

    private final XBTActivityOfCommunityArticle article;

    public ArticleWebChromeClient(XBTActivityOfCommunityArticle activity) {
        this.article = activity;
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog,
            boolean isUserGesture, Message resultMsg) {

        String url = view.getOriginalUrl();
        XBTLogUtil.d("MyWebClient, onCreateWindow,url: " + url);
        // Each call replaces article.popupWebView. An earlier popup stays in the layout, but the
        // field no longer refers to it.
        this.article.popupWebView = new WebView(XBTBaseDialog.hostActivity);
        this.article.popupWebView.getSettings().setJavaScriptEnabled(true);
        this.article.contentLayout.addView(this.article.popupWebView);
        this.article.popupWebView.setWebViewClient(new WebViewClient());
        // This same client is reused, so a window opened from inside the popup goes through this
        // method again.
        this.article.popupWebView.setWebChromeClient(this);
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(this.article.popupWebView);
        // The transport must hold the new view before the message is sent, because sending
        // delivers it to the page that asked for the window. Returning true reports that a window
        // was created.
        resultMsg.sendToTarget();
        return true;
    }

}
