/*
 * Stateless Runnable for base dialog UI action 11. CountdownCloseListener dismisses dialog type
 * 11.
 */
package app.account;

import com.alritor.activity.base.XBTBaseDialog;

public final class ShowGsCountdownDialogTask implements Runnable {
        @Override
        public final void run() {
            XBTBaseDialog.runUiAction(11);
        }
    }
