/*
 * Intercepts file-chooser requests from web pages. It logs the call and returns true, which tells
 * the web view the request is handled here.
 */
package app.listener;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alritor.utils.XBTLogUtil;

public final class FileChooserChromeClient extends WebChromeClient {

    @Override
    public final boolean onShowFileChooser(WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        XBTLogUtil.d("API >= 21(Android 5.0.1)回调此方法");
        return true;
    }

}
