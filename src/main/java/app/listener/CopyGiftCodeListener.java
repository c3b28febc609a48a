/*
 * On click, copies the community gift code from the config to the clipboard, records the click as
 * both an analytics event and a role event, and shows a localized "copied" toast.
 */
package app.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import account.AccountApi;
import analytics.AnalyticsManager;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.ToastUtil;

public final class CopyGiftCodeListener implements View.OnClickListener {
    public CopyGiftCodeListener() {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The clipboard service and the toast string come from the base dialog's host activity,
        // while the toast is shown on the SDK's activity.
        Context context = XBTBaseDialog.hostActivity;
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Label" is only the clip's description; the pasted text is the gift code.
        ClipData clip = ClipData.newPlainText("Label", XBTConfig.XB_COMMUNITY_GIFT_CODE);
        cmb.setPrimaryClip(clip);
        AnalyticsManager.getInstance().setEvent("sdk_community_gift_click");
        AccountApi.sendRoleEvent("sdk_community_gift_click", null, null);
        ToastUtil.showToast(XBTSdk.getInstance().getActivity(), ResourcesUtil.getStringFormResouse(context, "xb_copied"));
    }
}
