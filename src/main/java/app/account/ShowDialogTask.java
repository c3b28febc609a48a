package app.account;

import com.alritor.activity.base.XBTBaseDialog;

public final class ShowDialogTask implements Runnable {
        @Override
        public final void run() {
            XBTBaseDialog.runUiAction(11);
        }
    }
