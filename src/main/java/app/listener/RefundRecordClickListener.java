/*
 * Click handler for the refund screen's record button that always logs a check_record_click event
 * tagged with the configured tips type. When a refund is needed and a URL is configured, it then
 * opens that URL through an ACTION_VIEW intent on the host activity.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alritor.activity.XBTActivityOfRefund;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;

import account.AccountApi;

public final class RefundRecordClickListener implements View.OnClickListener {
    public final XBTActivityOfRefund activity;
    public RefundRecordClickListener(XBTActivityOfRefund activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AccountApi.sendEventLog("check_record_click", null, XBTConfig.refund_tips_type, null);
        if (XBTConfig.isNeedRefund && XBTConfig.refund_repair_pay_url != null) {
            // An empty configured URL falls back to a fixed default page, while a null URL skips
            // opening entirely because of the check above.
            Uri uri = Uri.parse(XBTConfig.refund_repair_pay_url.equals("")? "https://www.google.com/" :
                    XBTConfig.refund_repair_pay_url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            XBTBaseDialog.hostActivity.startActivity(intent);
        }
    }
}
