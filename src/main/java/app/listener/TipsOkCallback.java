/*
 * Closes dialog type 3 and runs UI action 0 when the tips dialog's OK button is tapped, matching
 * the success path of EmailErrorTipsTask.
 */
package app.listener;

import app.pelletro.OnClickCallback;
import com.alritor.activity.base.XBTBaseDialog;

public final class TipsOkCallback implements OnClickCallback {
   @Override
   public final void onclick() {
      XBTBaseDialog.dismissDialogByType(3);
      XBTBaseDialog.runUiAction(0);
   }
}
