/*
 * Sets up a dialog when run: it calls the dialog's bind, layout, event and click-listener steps in
 * that order, then hands new result listeners to the global config.
 */
package app.dialog;

import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.config.XBTConfig;

/**
 * Initializes the dialog and registers its listener callbacks.
 */
public final class DialogSetupTask implements Runnable {
    public final XBTBaseDialogAct dialogAct;

    public DialogSetupTask(XBTBaseDialogAct baseDialogAct) {
        this.dialogAct = baseDialogAct;
    }

    @Override
    public void run() {
        dialogAct.bindData();
        dialogAct.initLayout();
        dialogAct.setupEvents();
        dialogAct.bindClickListeners();
        // The login, third-login and both register listeners capture this dialog so their results
        // reach it; the bind-third-login listener takes no dialog.
        XBTConfig.setLoginListener(new DialogResultCallback(dialogAct));
        XBTConfig.setBindThirdLoginListener(new BindThirdLoginListener());
        XBTConfig.setThirdLoginListener(new ThirdLoginListener(dialogAct));
        XBTConfig.setRegisterListener(new RegisterListener(dialogAct));
        XBTConfig.setRegisterEmailListener(new RegisterEmailListener(dialogAct));
    }
}
