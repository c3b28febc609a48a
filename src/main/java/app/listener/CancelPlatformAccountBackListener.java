/*
 * Back handler guarded against rapid repeat clicks. It may show the float window, may start the
 * countdown load, and then dismisses dialog type 10.
 */
package app.listener;

import android.view.View;

import app.account.GsCountdownLoader;
import app.pelletro.FloatWindowManager;
import com.alritor.activity.XBTActivityOfCancelPlatformAccount;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.utils.FastClickUtils;

public final class CancelPlatformAccountBackListener implements View.OnClickListener {
   public final XBTActivityOfCancelPlatformAccount activity;

   public CancelPlatformAccountBackListener(XBTActivityOfCancelPlatformAccount activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // The guard wraps every step, so a click judged too fast changes nothing.
      if (!FastClickUtils.isFastClick()) {
         // Float window setup runs only when the config flag tested here is 0, and init gets the
         // host activity before show is called.
         if (XBTConfig.review == 0) {
            FloatWindowManager.getInstance().init(XBTBaseDialog.hostActivity);
            FloatWindowManager.getInstance().show();
         }

         // Same as BindPlatformContinueListener: the server-open countdown loads unless XB_SAVE_USERINFO is set
         if (!XBTConfig.XB_SAVE_USERINFO) {
            GsCountdownLoader.startLoad();
         }

         XBTBaseDialog.dismissDialogByType(10);
      }

   }
}
