/*
 * Acts on the result code of an email check in the find-password flow. Code 1 closes dialog type 3
 * and runs UI action 0. Code 513 shows an error tips dialog whose OK button does the same. Any
 * other code does nothing.
 */
package app.listener;

import android.app.Activity;

import app.pelletro.TipsDialogRunnable;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ResourcesUtil;

public final class EmailErrorTipsTask implements Runnable {
   public final int resultCode;

   public EmailErrorTipsTask(int resultCode) {
      this.resultCode = resultCode;
   }

   @Override
   public final void run() {
      if (this.resultCode == 1) {
         XBTBaseDialog.dismissDialogByType(3);
         XBTBaseDialog.runUiAction(0);
      } else if (this.resultCode == 513) {
         Activity host = XBTBaseDialog.hostActivity;
         String tips = ResourcesUtil.getStringFormResouse(XBTSdk.getInstance().getActivity(), "xb_findpw_email_error_tips");
         String okText = ResourcesUtil.getStringFormResouse(XBTSdk.getInstance().getActivity(), "ts_tips_button_ok");
         // TipsOkCallback repeats the success path once the user taps OK.
         TipsOkCallback okCallback = new TipsOkCallback();
         host.runOnUiThread(new TipsDialogRunnable(host, tips, okCallback, okText));
      }

   }
}
