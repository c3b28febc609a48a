/*
 * Connects the page's file input to the Android chooser. dialog.filePathCallback is the state this
 * method shares with the activity-result side, and each stored callback has to be answered exactly
 * once.
 */
package app.pelletro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alritor.dialog.XBTSdkWebViewDialog;
import com.alritor.utils.XBTLogUtil;

/**
 * Handles <input type=file> on the float web page: the page's callback is kept on the dialog and
 * a chooser is started for request 20001. The result comes back through
 * XBTSdkWebViewDialog.onFileChooserResult, which answers 20001 both when a file was picked and
 * when the chooser was cancelled.
 */
public final class WebDialogChromeClient extends WebChromeClient {
    public final XBTSdkWebViewDialog dialog;

    public WebDialogChromeClient(XBTSdkWebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        XBTLogUtil.d("XBSdkWebViewDialog onShowFileChooser");
        // A request still pending is answered empty, so the page is not left waiting on it.
        if (dialog.filePathCallback != null) {
            dialog.filePathCallback.onReceiveValue(null);
        }
        dialog.filePathCallback = filePathCallback;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        ((Activity) dialog.context).startActivityForResult(Intent.createChooser(intent, null), 20001);
        // Returning true tells the WebView that the stored callback will be answered later.
        return true;
    }
}
