/*
 * Click listener that dismisses the dialog activity it was built with.
 */
package app.dialog;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.alritor.activity.base.XBTBaseDialogAct;

// 点击后关闭Dialog的监听器
public final class DialogDismissListener implements View.OnClickListener {
    public final XBTBaseDialogAct activity;

    public DialogDismissListener(XBTBaseDialogAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = activity;
        try {
            // Any exception from dismiss is caught and logged under the XBTBaseDialogAct tag, so a
            // click never throws.
            dialog.dismiss();
        } catch (Exception ex) {
            Log.e("XBTBaseDialogAct", String.valueOf(ex));
        }
    }
}
