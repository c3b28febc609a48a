/*
 * Retries the last failed page on the service-content screen when the retry control is tapped.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import com.alritor.activity.XBTActivityOfServiceContent;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.XBTLogUtil;

public final class ErrorUrlRetryListener implements View.OnClickListener {
    private final XBTActivityOfServiceContent xActivity;

    public ErrorUrlRetryListener(XBTActivityOfServiceContent activity) {
        this.xActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // ServiceContentWebViewClient sets errorUrl on a load error and clears it to empty when a
        // page starts, so a tap with no recorded failure does nothing. The progress bar shown here
        // is hidden again in that client's onPageFinished.
        if (!TextUtils.isEmpty(this.xActivity.errorUrl)) {
            ProgressBarUtil.showProgressBar(XBTSdk.getInstance().getActivity());
            XBTLogUtil.e("loadWebErrorUrl: " + this.xActivity.errorUrl);
            this.xActivity.webView.loadUrl(this.xActivity.errorUrl);
        }
    }
}
