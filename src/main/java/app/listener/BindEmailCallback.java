/*
 * Holds the bind-email screen so that result tasks such as BindEmailResultTask can reach its views
 * after a bind request completes.
 */
package app.listener;

import com.alritor.activity.XBTActivityOfBindEmailOrFindPassword;
import listeners.BindCallback;

public final class BindEmailCallback implements BindCallback {
   public final XBTActivityOfBindEmailOrFindPassword activity;

   public BindEmailCallback(XBTActivityOfBindEmailOrFindPassword activity) {
      this.activity = activity;
   }
}
