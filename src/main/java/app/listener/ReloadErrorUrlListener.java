/*
 * Retry handler for the service content dialog's error view. If a failing URL was recorded, it
 * shows the progress bar and reloads that URL in the dialog's WebView.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import com.alritor.activity.XBTActivityOfServiceContentToggle;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.XBTLogUtil;

public final class ReloadErrorUrlListener implements View.OnClickListener {
    public final XBTActivityOfServiceContentToggle activity;
    public ReloadErrorUrlListener(XBTActivityOfServiceContentToggle activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // ServiceWebViewClient clears errorUrl whenever a page starts, so an empty value means no
        // failure is pending and the click does nothing.
        if (!TextUtils.isEmpty(activity.errorUrl)) {
            ProgressBarUtil.showProgressBar(XBTSdk.getInstance().getActivity());
            XBTLogUtil.e("loadWebErrorUrl: " + activity.errorUrl);
            activity.webView.loadUrl(activity.errorUrl);
        }
    }

}
