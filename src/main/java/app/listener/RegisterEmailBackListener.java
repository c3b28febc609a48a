/*
 * Unless the click comes too fast after the previous one, closes dialog type 2 and then runs UI
 * action 4.
 */
package app.listener;

import android.view.View;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.FastClickUtils;

public final class RegisterEmailBackListener implements View.OnClickListener {
   @Override
   public final void onClick(View view) {
      if (!FastClickUtils.isFastClick()) {
         XBTBaseDialog.dismissDialogByType(2);
         XBTBaseDialog.runUiAction(4);
      }

   }
}
