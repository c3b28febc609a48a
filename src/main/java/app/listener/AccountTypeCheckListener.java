/*
 * Reacts to a change of the selected account-type radio button on the cancel-account screen by
 * restyling the confirm button and recording which button is now chosen.
 */
package app.listener;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alritor.activity.XBTActivityOfCancelPlatformAccount;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.ResourcesUtil;

public final class AccountTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
   public final XBTActivityOfCancelPlatformAccount activity;

   public AccountTypeCheckListener(XBTActivityOfCancelPlatformAccount activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      this.activity.sureButton.setBackgroundResource(ResourcesUtil.getDrawableId(XBTBaseDialog.hostActivity, "xbt_blue_btn_bg"));
      // The stored button is later matched against each platform radio when the confirm button is
      // clicked.
      this.activity.selectedRadio = (RadioButton) group.findViewById(checkedId);
   }
}
