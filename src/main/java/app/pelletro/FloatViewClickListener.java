/*
 * A click handler tied to one FloatWindowManager; it reads that manager's expanded flag and
 * activity. The dialog comes from XBTSdkWebViewDialog.getInstance for the manager's activity. Its
 * url is assigned before show(), so the dialog opens the page built from the current user data.
 */
package app.pelletro;

import android.view.View;

import app.listener.StringLogHelper;

import com.alritor.config.XBTConfig;
import com.alritor.dialog.XBTSdkWebViewDialog;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.XBTLogUtil;

import model.UserData;

/**
 * Tap on the float icon: opens the H5 user center (XBTSdk.h5FloatViewUrl, as the store and
 * customer-service pages) in XBTSdkWebViewDialog.
 */
public final class FloatViewClickListener implements View.OnClickListener {
    public final FloatWindowManager manager;

    public FloatViewClickListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        // A tap on the half-hidden icon (FloatTouchListener cleared expanded on press) only brings
        // it back into full view.
        if (!this.manager.expanded) {
            return;
        }
        UserData userData = XBTConfig.getInstance().getUserData();
        // The URL is built from the user data, so without it the click only logs and opens
        // nothing.
        if (userData == null) {
            XBTLogUtil.d("FloatView onClick. userData is null.");
            return;
        }
        String url = XBTSdk.h5FloatViewUrl(userData);
        XBTSdkWebViewDialog webViewDialog = XBTSdkWebViewDialog.getInstance(this.manager.activity);
        webViewDialog.url = url;
        StringLogHelper.log("FloatView onClick. wapUrl: ", url);
        webViewDialog.show();
    }
}
