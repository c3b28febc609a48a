/*
 * Selects the first tab of the service content toggle dialog. It recolours the tabs, sets page
 * type 2, shows a progress bar and reloads the web view from the dialog's url field.
 */
package app.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alritor.activity.XBTActivityOfServiceContentToggle;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ProgressBarUtil;

public final class PrivacyTabClickListener implements View.OnClickListener {

    private final XBTActivityOfServiceContentToggle xActivity;

    public PrivacyTabClickListener(XBTActivityOfServiceContentToggle activity) {
        this.xActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        TextView privacyTab = this.xActivity.firstTab;
        // Both tabs are reset to one colour before the first is recoloured, so the result is the
        // same whichever tab was active.
        privacyTab.setTextColor(Color.parseColor("#c7c7c7"));
        this.xActivity.secondTab.setTextColor(Color.parseColor("#c7c7c7"));
        privacyTab.setTextColor(Color.parseColor("#350d00"));
        this.xActivity.setPageType(2);
        ProgressBarUtil.showProgressBar(XBTSdk.getInstance().getActivity());
        this.xActivity.webView.loadUrl(this.xActivity.url);
    }

}
