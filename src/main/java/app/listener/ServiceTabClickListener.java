/*
 * Tab click handler for the service content dialog that always selects the second tab. It greys
 * both tabs, highlights the second, sets page type 1, shows the progress bar, and loads the
 * dialog's url in its WebView.
 */
package app.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alritor.activity.XBTActivityOfServiceContentToggle;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ProgressBarUtil;

public final class ServiceTabClickListener implements View.OnClickListener {
    public final XBTActivityOfServiceContentToggle activity;

    public ServiceTabClickListener(XBTActivityOfServiceContentToggle activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final TextView textView = activity.secondTab;
        // Both tabs are reset to grey first, so exactly one tab ends up highlighted whichever one
        // was active before.
        activity.firstTab.setTextColor(Color.parseColor("#c7c7c7"));
        activity.secondTab.setTextColor(Color.parseColor("#c7c7c7"));
        textView.setTextColor(Color.parseColor("#350d00"));
        activity.setPageType(1);
        ProgressBarUtil.showProgressBar(XBTSdk.getInstance().getActivity());
        activity.webView.loadUrl(activity.url);
    }
}
